/*
 * Connects a plugin ad interface to the Google Mobile Ads SDK for banner, interstitial and
 * rewarded video ads, chosen by the "type" string in a JSONObject. loadAd and showAd move their
 * work onto the activity's UI thread: loadAdImpl creates the SDK object with a listener and
 * requests an ad, and showAd attaches or shows what was loaded. Each listener turns SDK callbacks
 * into string maps sent through notify with mAdEvent, and it sets the load flags that isAdVaild
 * returns. The window manager, banner, interstitial, request and flags are static and so are
 * shared by every instance, while the rewarded video object belongs to one instance. An ad must be
 * loaded before showAd can display it; hideAd and onDestroy take the banner down again.
 */
package com.brasafen.plugin.admob;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.brasafen.plugins.PluginAdListener;

public class ADMOBHelper extends PluginAdListener{

    /**
     * Looked up by the first banner showAd and set back to null in onDestroy.
     */
    private static WindowManager mWm = null;
    private static String TAG = "ADMOBHelper";
    private static String app_id = "";
    private static String banner_id = "";
    private static String interstitial_id = "";
    private static  String video_id = "";

    private static boolean is_init = false;
    private RewardedVideoAd mRewardedVideoAd;
    private static boolean first_init_InterstitialAd = false;
    /**
     * Set by onRewarded and cleared by the next video close, so "video_complete" is added to at
     * most one closed event for each reward.
     */
    private static boolean video_completed = false;

    /**
     * Each flag turns true in its onAdLoaded callback and false on a load failure or a show;
     * isAdVaild reports these flags rather than asking the SDK.
     */
    private static  boolean mInterstitialAd_load = false;
    private static  boolean mRewardedVideoAd_load = false;
    private static  boolean banner_load = false;

    /**
     * The ids go into static fields, so the newest instance sets them for all instances; the load
     * paths take their unit id from the "placement_id" param instead.
     */
    public ADMOBHelper(String appid,String bannerid){

        app_id = appid;
        banner_id = bannerid;
    }

    @Override
    public void loadAd(final JSONObject params) {
        // The work runs on the UI thread because the ad views and SDK calls are made there.
        this.mActivity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // placement_id stays empty when the param is absent, but a missing "type"
                        // throws JSONException, which is caught and logged, so nothing is loaded.
                        String type = "";
                        String  placement_id = "";
                        try {

                            if ( params.has("placement_id") ){
                                placement_id = params.getString("placement_id");
                            }

                            type = params.getString("type");
                            ADMOBHelper.this.loadAdImpl(type,placement_id,params);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
        );
    }

    /**
     * Static, so one banner, one interstitial and the last banner request are shared across
     * instances; showAd reads adRequest only for its test device log.
     */
    private static AdView mAdView;
    private static InterstitialAd mInterstitialAd;
    private static AdRequest adRequest;

    /**
     * Dispatches on type; a type that matches none of the three constants does nothing.
     */
    private void loadAdImpl(String type,String placement_id,JSONObject params){
            if ( type.equals(AD_BANNER) ){

                // The SDK is initialized again on every banner load, before the AdView is built.
                MobileAds.initialize(mActivity);
                 // Any earlier banner is detached from the window and destroyed first, so each
                 // banner load makes a fresh, unattached AdView that showAd must add; after this
                 // block mAdView is always null, so the next check always passes.
                 if (mAdView != null) {
                     if (mWm != null && mAdView.getParent() != null) {
                         mWm.removeView(mAdView);
                     }
                     mAdView.destroy();
                     mAdView = null;
                 }
                if (mAdView == null){
                    mAdView = new AdView(mActivity);

                    mAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            banner_load  = true;
                            Log.i(TAG + "Ads","onAdLoaded");
                            // For example a loaded banner sends type AD_BANNER, event "loaded",
                            // banner_channel "admob" and help_name "ADMOBHelper".
                            ADMOBHelper.this.notify(mAdEvent, new HashMap<String, String>() {{
                                put("type", AD_BANNER);
                                put("event", "loaded");
                                put("banner_channel", "admob");
                                put("help_name", TAG);
                            }});

                        }
                        @Override
                        public void onAdFailedToLoad(final int errorCode) {
                            // Code to be executed when an ad request fails.
                            banner_load = false;
                            Log.i(TAG + "Ads", "onAdFailedToLoad");
                            ADMOBHelper.this.notify(mAdEvent, new HashMap<String, String>() {{
                                put("type", AD_BANNER);
                                // The int error code is turned into text by concatenation, so code
                                // 3 is sent as "3".
                                put("msg", errorCode + "");
                                put("event", "error");
                                put("banner_channel", "admob");
                                put("help_name", TAG);
                            }});


                        }

                        @Override
                        public void onAdOpened() {
                            // Code to be executed when an ad opens an overlay that
                            // covers the screen.
                            Log.i(TAG + "Ads", "onAdOpened");
                        }

                        @Override
                        public void onAdLeftApplication() {
                            // Code to be executed when the user has left the app.
                            Log.i(TAG + "Ads", "onAdLeftApplication");
                        }

                        @Override
                        public void onAdClosed() {
                            // Code to be executed when the user is about to return
                            // to the app after tapping on an ad.
                            Log.i(TAG + "Ads", "onAdClosed");

                        }
                    });

                }

                // Size and unit id are set before loadAd, and the request is kept in the static
                // field for showAd.
                adRequest = new AdRequest.Builder().build();
                mAdView.setAdSize(AdSize.BANNER);
                mAdView.setAdUnitId(placement_id);
                mAdView.loadAd(adRequest);

            }
            else  if ( type.equals(AD_INTERSTITIAL)  )
            {
                // The interstitial is built only once, so its unit id is the placement_id of the
                // first call; later calls with another id reuse the first one.
                if (mInterstitialAd == null){
                    mInterstitialAd = new InterstitialAd(mActivity);
                    mInterstitialAd.setAdUnitId(placement_id);
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            ADMOBHelper.this.notify(mAdEvent, new HashMap<String, String>() {{
                                put("type", AD_INTERSTITIAL);
                                put("event", "closed");
                                put("help_name", TAG);
                            }});

                            // A new request starts as soon as the ad closes, so the next
                            // interstitial is fetched ahead; the load flag turns true again only
                            // through onAdLoaded.
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());

                        }
                        @Override
                        public void onAdFailedToLoad(final int errorCode) {
                            mInterstitialAd_load = false;
                            Log.e(TAG,"adError" + errorCode);
                            ADMOBHelper.this.notify(mAdEvent, new HashMap<String, String>() {{
                                put("type", AD_INTERSTITIAL);
                                put("msg", errorCode + "");
                                put("event", "error");
                                put("help_name", TAG);
                            }});


                            // A failed load is retried at once with a new request, with no delay
                            // or limit on retries.
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }

                        @Override
                        public void onAdLeftApplication() {
                            Log.e(TAG, "插屏onAdLeftApplication");
                        }

                        @Override
                        public void onAdOpened() {

                            ADMOBHelper.this.notify(mAdEvent, new HashMap<String, String>() {{
                                put("type", AD_INTERSTITIAL);
                                put("event", "opened");
                                put("help_name", TAG);
                            }});

                        }

                        @Override
                        public void onAdLoaded() {

                            // Set before notify, so a listener that calls isAdVaild on this event
                            // sees true.
                            mInterstitialAd_load  = true;
                            ADMOBHelper.this.notify(mAdEvent, new HashMap<String, String>() {{
                                put("type", AD_INTERSTITIAL);
                                put("event", "loaded");
                                put("help_name", TAG);
                            }});



                        }

                    });
                }

                // Runs on both the first and every later call, so each interstitial load asks for
                // a new ad.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

            }
            else if (type.equals(AD_VIEDO) )
            {

                // The rewarded video instance and listener are created once for each activity; each
                // later call only requests a new video.
                if (mRewardedVideoAd == null){
                    // The video instance is bound to this activity and kept until destroyAdImpl
                    // clears it.
                    mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mActivity);
                    mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                        @Override
                        public void onRewardedVideoAdLoaded() {
                            mRewardedVideoAd_load = true;
                            Log.e(TAG, "视频加载完成: ");
                            ADMOBHelper.this.notify(mAdEvent, new HashMap<String, String>() {{
                                put("type", AD_VIEDO);
                                put("event", "loaded");
                                put("help_name", TAG);
                            }});

                        }

                        @Override
                        public void onRewardedVideoAdOpened() {
                            Log.e(TAG, "视频onRewardedVideoAdOpened");

                        }

                        @Override
                        public void onRewardedVideoStarted() {
                            Log.e(TAG, "视频onRewardedVideoStarted");
                            ADMOBHelper.this.notify(mAdEvent, new HashMap<String, String>() {{
                                put("type", AD_VIEDO);
                                put("event", "onShow");
                                put("help_name", TAG);
                            }});
                        }

                        @Override
                        public void onRewardedVideoAdClosed() {

                            Log.e(TAG, "视频onRewardedVideoClosed");
                            ADMOBHelper.this.notify(mAdEvent, new HashMap<String, String>() {{
                                put("type", AD_VIEDO);
                                put("event", "closed");
                                // The flag is read and reset inside the map built for this event.
                                // For example, onRewarded then close gives a "complete" event and
                                // then a "closed" event with video_complete set; a close without a
                                // reward gives "closed" without it.
                                if ( video_completed ) {
                                    video_completed = false;
                                    put("video_complete", "complete");
                                }
                                put("help_name", TAG);
                            }});

                            // The reload uses the placement_id captured when this listener was
                            // made, not the id of any later loadAd call.
                            mRewardedVideoAd.loadAd(placement_id, new AdRequest.Builder().build());
                        }

                        @Override
                        public void onRewarded(RewardItem rewardItem) {
                            Log.e(TAG, "视频播放完毕: ");
                            video_completed = true;

                            ADMOBHelper.this.notify(mAdEvent, new HashMap<String, String>() {{
                                put("type", AD_VIEDO);
                                put("event", "complete");
                                put("help_name", TAG);
                            }});
                        }

                        @Override
                        public void onRewardedVideoAdLeftApplication() {
                            Log.e(TAG, "视频onRewardedVideoAdLeftApplication");
                        }

                        @Override
                        public void onRewardedVideoAdFailedToLoad(final int errorCode) {
                            // Cleared before notify and before the retry below; the flag turns
                            // true only if a later retry loads.
                            mRewardedVideoAd_load = false;
                            Log.e(TAG,"onError" + errorCode);
                            ADMOBHelper.this.notify(mAdEvent, new HashMap<String, String>() {{
                                put("type", AD_VIEDO);
                                put("msg", errorCode + "");
                                put("event", "error");
                                put("help_name", TAG);
                            }});

                            // Failures are retried at once with the same placement_id, with no
                            // limit.
                            mRewardedVideoAd.loadAd(placement_id, new AdRequest.Builder().build());
                        }

                        @Override
                        public void onRewardedVideoCompleted() {

                        }
                    });

                }


                // Each call requests a new video, including the call that just built the instance.
                mRewardedVideoAd.loadAd(placement_id, new AdRequest.Builder().build());

            }
    }


    /**
     * Returns false when "type" is missing or unknown. The banner flag is read without a null
     * check, but interstitial and video also need their SDK object to exist.
     */
    @Override
    public boolean isAdVaild(JSONObject params) {
        boolean result = false;
        try {
            String type = params.getString("type");
            Log.e("VaildType", type);
            if (type.equals(AD_BANNER)) {

                result = banner_load;

            } else if (type.equals(AD_INTERSTITIAL)) {

                if ( mInterstitialAd != null ){
                    result = mInterstitialAd_load;
                }

            } else if (type.equals(AD_VIEDO)) {

                if (mRewardedVideoAd != null) {
                    result = mRewardedVideoAd_load;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Shows the ad of the given type only if it was loaded earlier; a type with nothing loaded
     * leaves the screen unchanged.
     */
    @Override
    public void showAd(final JSONObject params) {
        this.mActivity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {

                        try {
                            String type = params.getString("type");
                            // An absent "position" stays empty, which places the banner at the
                            // bottom.
                            String pos = "";
                            if ( params.has("position") ){
                                pos = params.getString("position");
                            }
                            Log.e("type",type);
                            if (type.equals(AD_BANNER) ) {

                                WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
                                mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                                mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                // FLAG_NOT_FOCUSABLE keeps the banner's window from taking key
                                // focus from the activity.
                                mLayoutParams.flags = mLayoutParams.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

                                // Only the exact string "top" moves the banner up; any other
                                // value, including an empty one, puts it at the bottom.
                                if ( pos.equals("top") ){
                                    mLayoutParams.gravity = Gravity.TOP;
                                }
                                else {
                                    mLayoutParams.gravity = Gravity.BOTTOM;
                                }

                                // The WindowManager is looked up once and kept until onDestroy;
                                // destroyAdImpl and loadAdImpl check it for null because neither
                                // of them creates it.
                                if (mWm == null) {
                                    mWm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
                                }
                                if (mAdView != null) {
                                    // Added only while it has no parent, so repeated showAd calls
                                    // don't add the same view twice; with no loaded banner
                                    // (mAdView null) nothing is shown.
                                    if ( mAdView.getParent() == null ){
                                        mWm.addView(mAdView, mLayoutParams);
                                    }
                                }

                                // This check only logs and does not change what is shown.
                                if ( adRequest != null && adRequest.isTestDevice(mContext) ){
                                    Log.e(TAG,"是测试设备");
                                }
                                else {
                                    Log.e(TAG, "no不是测试设备");
                                }

                            } else if (type.equals(AD_INTERSTITIAL)) {

                                // The SDK's own isLoaded decides whether to show, and the flag is
                                // cleared so isAdVaild stays false until the reload started in
                                // onAdClosed finishes.
                                if ( mInterstitialAd != null && mInterstitialAd.isLoaded() == true ){
                                    mInterstitialAd.show();
                                    mInterstitialAd_load = false;
                                }

                            } else if (type.equals(AD_VIEDO)) {

                                // Shown only when the SDK reports a loaded video; the flag stays
                                // false until the reload started when the video closes succeeds.
                                if ( mRewardedVideoAd != null && mRewardedVideoAd.isLoaded() ){
                                    mRewardedVideoAd.show();
                                    mRewardedVideoAd_load = false;
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
        );
    }

    /**
     * The params are ignored and the banner is always destroyed, not only hidden, so showing it
     * again needs a new banner loadAd first.
     */
    @Override
    public void hideAd(JSONObject params) {
        this.mActivity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {

                        destroyAdImpl(AD_BANNER);
                    }
                }
        );
    }


    /**
     * Takes down the ad of one type; an unknown type does nothing.
     */
    private void destroyAdImpl(String type){
        if ( type.equals(AD_BANNER) ) {
            // Cleared first, so isAdVaild reports false for the banner even when no view exists.
            banner_load = false;
            if (mAdView != null) {
                // Only a view that showAd attached, and only while the window manager is known, is
                // removed before the view is destroyed.
                if (mWm != null && mAdView.getParent() != null) {
                    mWm.removeView(mAdView);
                }
                mAdView.destroy();
                mAdView = null;
            }
        }
        else if ( type.equals(AD_INTERSTITIAL) ){
            // nothing to release for interstitials
        }
        else if (type.equals(AD_VIEDO))
        {
            // Clearing the field makes the next video loadAd build a new instance and listener.
            if (mRewardedVideoAd != null) {
                mRewardedVideoAd.destroy();
                mRewardedVideoAd = null;
            }
        }
    }

    /**
     * The rewarded video object is resumed and paused along with the activity, and only while one
     * exists.
     */
    @Override
    public void onResume(){
        super.onResume();

        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.resume();
        }

    }
    @Override
    public void onPause(){
        super.onPause();

        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.pause();
        }
    }
    @Override
    public void onDestroy(){
        super.onDestroy();

        // The banner leaves the window and the video is destroyed and cleared, so loads after
        // this create new ones; the window manager of this activity is let go.
        destroyAdImpl(AD_BANNER);
        // The interstitial is not destroyed here and stays in its static field after the activity
        // ends.
        destroyAdImpl(AD_VIEDO);
        mWm = null;
    }


    /**
     * Native ad clicks don't apply to this helper, so the call does nothing.
     */
    @Override
    public void clickNativeAd(JSONObject params) {

    }
}
