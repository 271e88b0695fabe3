/*
 * Connects the Facebook Audience Network SDK to the plugin's ad interface. It loads, shows, checks
 * and removes banner, interstitial, rewarded video and native ads, choosing the ad by the "type"
 * field of the JSON params. The constructor builds one listener per ad kind; each turns SDK
 * callbacks into string maps passed to notify with mAdEvent, and the interstitial and video
 * listeners reload their placement after the ad is dismissed or closed. Most public entry points
 * post their work to the UI thread, then dispatch to loadAdImpl, destroyAdImpl or showNativeAd.
 * All ad objects and flags are static fields, so every instance of the helper shares them.
 */
package com.brasafen.plugin.facebookad;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.brasafen.plugins.PluginAdListener;

/**
 * mActivity, mAdEvent, notify and the AD_* type constants are not declared here, so they come from
 * PluginAdListener.
 */
public class FBADHelper extends PluginAdListener {

    /**
     * Sent as "help_name" in every event map built below, so receivers can tell which helper
     * raised the event.
     */
    private static String TAG = "FBADHelper";
    /**
     * Each listener is created once, in the constructor, and attached to every SDK ad object that
     * loadAdImpl creates for its kind.
     */
    public InterstitialAdListener interstitialListener;
    public AdListener bannerListener;
    public RewardedVideoAdListener rewardVideoListener;
    public NativeAdListener nativeADListener;

    /**
     * Placement ids recorded by loadAdImpl, so a listener can reload the same placement after
     * dismissal or close without the caller's params. They stay empty until the first load of that
     * kind.
     */
    private static String interstatial_id = "";
    private static String video_id = "";
    private static String native_id = "";

    /**
     * Static, so a second helper instance would see, show and destroy the same ads as the first.
     */
    private static RewardedVideoAd rewardedVideo = null;
    private static InterstitialAd interstitialAd = null;
    private static AdView bannerAdView = null;
    private static boolean banner_load = false;
    /**
     * Set by onRewardedVideoCompleted and consumed by onRewardedVideoClosed. The "closed" event
     * therefore carries "video_complete" only when the video played to its end, and the flag is
     * reset for the next video.
     */
    private static boolean video_completed = false;
    private static NativeAd nativeAd;
    /**
     * Kept after showNativeAd so clickNativeAd can forward a click to the button.
     */
    private static Button nativeAdCallToAction;
    /**
     * Non-null only while a native view is attached. removeNativeAdView and clickNativeAd use it
     * as the "native ad is shown" signal.
     */
    private static FrameLayout nativeAdContainer;
    private static LinearLayout nativeAdView;

    public FBADHelper() {
        // Every callback below builds its event with a double-brace HashMap. The keys are "type",
        // "event" and "help_name", plus "msg" on errors.
        interstitialListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                FBADHelper.this.notify(mAdEvent, new HashMap<String, String>() {
                    {
                        put("type", AD_INTERSTITIAL);
                        put("event", "displayed");
                        put("help_name", TAG);
                    }
                });
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                FBADHelper.this.notify(mAdEvent, new HashMap<String, String>() {
                    {
                        put("type", AD_INTERSTITIAL);
                        put("event", "dismissed");
                        put("help_name", TAG);
                    }
                });

                // Starts the next load right away so a later showAd finds an ad ready. It uses the
                // id recorded by the last interstitial load. loadAdImpl does not read its info
                // argument, so null is passed.
                loadAdImpl(AD_INTERSTITIAL, interstatial_id, null);
            }

            @Override
            public void onError(Ad ad, final AdError adError) {
                Log.e(TAG, "adError" + adError.getErrorMessage());
                FBADHelper.this.notify(mAdEvent, new HashMap<String, String>() {
                    {
                        put("type", AD_INTERSTITIAL);
                        put("msg", adError.getErrorMessage());
                        put("event", "error");
                        put("help_name", TAG);
                    }
                });

            }

            @Override
            public void onAdLoaded(Ad ad) {
                FBADHelper.this.notify(mAdEvent, new HashMap<String, String>() {
                    {
                        put("type", AD_INTERSTITIAL);
                        put("event", "loaded");
                        put("help_name", TAG);
                    }
                });
            }

            @Override
            public void onAdClicked(Ad ad) {
                FBADHelper.this.notify(mAdEvent, new HashMap<String, String>() {
                    {
                        put("type", AD_INTERSTITIAL);
                        put("event", "clicked");
                        put("help_name", TAG);
                    }
                });
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        // Only the banner's error and loaded events carry "banner_channel"; its click event does
        // not.
        bannerListener = new AdListener() {
            @Override
            public void onError(Ad ad, final AdError adError) {
                // banner_load is the only validity signal for banners, because isAdVaild does not
                // query the AdView. It is set on load and cleared here on error and by destroyAdImpl.
                banner_load = false;
                Log.e(TAG, "Error: " + adError.getErrorMessage());
                FBADHelper.this.notify(mAdEvent, new HashMap<String, String>() {
                    {
                        put("type", AD_BANNER);
                        put("msg", adError.getErrorMessage());
                        put("banner_channel", "facebook");
                        put("help_name", TAG);
                        put("event", "error");
                    }
                });
            }

            @Override
            public void onAdLoaded(Ad ad) {
                banner_load = true;
                FBADHelper.this.notify(mAdEvent, new HashMap<String, String>() {
                    {
                        put("type", AD_BANNER);
                        put("event", "loaded");
                        put("banner_channel", "facebook");
                        put("help_name", TAG);
                    }
                });
            }

            @Override
            public void onAdClicked(Ad ad) {
                FBADHelper.this.notify(mAdEvent, new HashMap<String, String>() {
                    {
                        put("type", AD_BANNER);
                        put("event", "clicked");
                        put("help_name", TAG);
                    }
                });
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        rewardVideoListener = new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoCompleted() {
                Log.e(TAG, "视频播放完毕: ");
                // Only records completion here; the reward is reported with the later "closed"
                // event.
                video_completed = true;
                FBADHelper.this.notify(mAdEvent, new HashMap<String, String>() {
                    {
                        put("type", AD_VIEDO);
                        put("event", "complete");
                        put("help_name", TAG);
                    }
                });
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e(TAG, "视频onLoggingImpression");
            }

            @Override
            public void onRewardedVideoClosed() {
                Log.e(TAG, "视频onRewardedVideoClosed");
                FBADHelper.this.notify(mAdEvent, new HashMap<String, String>() {
                    {
                        put("type", AD_VIEDO);
                        put("event", "closed");
                        // This runs inside the map's initializer, so the flag is read and cleared
                        // while the map is built, before notify is called.
                        if (video_completed) {
                            video_completed = false;
                            put("video_complete", "complete");
                        }
                        put("help_name", TAG);
                    }
                });

                // Reloads the recorded video placement so another rewarded video can be shown
                // later.
                loadAdImpl(AD_VIEDO, video_id, null);
            }

            @Override
            public void onError(Ad ad, final AdError adError) {
                Log.e(TAG, "onError" + adError.getErrorMessage());
                FBADHelper.this.notify(mAdEvent, new HashMap<String, String>() {
                    {
                        put("type", AD_VIEDO);
                        put("msg", adError.getErrorMessage());
                        put("event", "error");
                        put("help_name", TAG);
                    }
                });
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG, "视频加载完成: " + ad.toString());
                FBADHelper.this.notify(mAdEvent, new HashMap<String, String>() {
                    {
                        put("type", AD_VIEDO);
                        put("event", "loaded");
                        put("help_name", TAG);
                    }
                });
            }

            @Override
            public void onAdClicked(Ad ad) {
                FBADHelper.this.notify(mAdEvent, new HashMap<String, String>() {
                    {
                        put("type", AD_VIEDO);
                        put("event", "clicked");
                        put("help_name", TAG);
                    }
                });
            }
        };
        // The native listener only logs. It sends nothing to notify, so callers learn that a
        // native ad is ready through isAdVaild.
        nativeADListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "facebook nativeAd onAdLoaded media视频");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(TAG, "nativeAd load 失败" + adError.getErrorCode() + "----" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.e(TAG, "facebook nativeAd onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
    }

    @Override
    public void loadAd(final JSONObject params) {

        // Registers the device for test ads on every load call, before the load is posted.
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Used when params has no "placement_id". "type" is required: if it is
                    // missing, getString throws, the exception is printed, and nothing is loaded.
                    String placement_id = "YOUR_PLACEMENT_ID";
                    if (params.has("placement_id")) {
                        placement_id = params.getString("placement_id");
                    }

                    loadAdImpl(params.getString("type"), placement_id, params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean isAdVaild(JSONObject params) {
        try {
            String type = params.getString("type");

            if (type.equals(AD_BANNER)) {
                return banner_load;
            } else if (type.equals(AD_INTERSTITIAL)) {
                return interstitialAd != null && interstitialAd.isAdLoaded();
            } else if (type.equals(AD_VIEDO)) {
                return rewardedVideo != null && rewardedVideo.isAdLoaded();
            } else if (type.equals(AD_NATIVE)) {
                return nativeAd != null && nativeAd.isAdLoaded();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void showAd(final JSONObject params) {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String type = params.getString("type");
                    String pos = "";

                    // "position" is optional. Any value other than "top", including a missing one,
                    // puts the banner at the bottom.
                    if (params.has("position")) {
                        pos = params.getString("position");
                    }

                    if (type.equals(AD_BANNER)) {

                        // Once shown, the banner has a parent container, so repeated showAd calls
                        // do nothing until destroyAdImpl detaches the banner and clears it.
                        if (bannerAdView != null && bannerAdView.getParent() == null) {
                            LinearLayout adContainer = new LinearLayout(mActivity);
                            adContainer.addView(bannerAdView);

                            if (pos.equals("top")) {
                                adContainer.setGravity(Gravity.TOP);
                            } else {
                                adContainer.setGravity(Gravity.BOTTOM);
                            }
                            // Wrapped in a new LinearLayout so the gravity set above places the
                            // banner; destroyAdImpl removes this wrapper from its parent.
                            mActivity.getFrameLayout().addView(adContainer);
                        }

                    } else if (type.equals(AD_INTERSTITIAL)) {
                        // An ad that has not finished loading is skipped silently, with no event
                        // sent.
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        }
                    } else if (type.equals(AD_VIEDO)) {
                        if (rewardedVideo != null && rewardedVideo.isAdLoaded()) {
                            rewardedVideo.show();
                        }
                    } else if (type.equals(AD_NATIVE)) {
                        if (nativeAd != null && nativeAd.isAdLoaded()) {
                            // The same params are passed on, so their offset, width and height
                            // fields size the native view.
                            showNativeAd(params, 0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void hideAd(final JSONObject params) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    destroyAdImpl(params.getString("type"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        destroyAdImpl(AD_BANNER);
        destroyAdImpl(AD_INTERSTITIAL);
        destroyAdImpl(AD_VIEDO);
        destroyAdImpl(AD_NATIVE);
        super.onDestroy();
    }

    /**
     * Banner, interstitial and video objects are created on the first load and reused afterwards.
     * A later call with another placement records the new id, but the existing object keeps the
     * placement it was created with until it is destroyed.
     */
    private void loadAdImpl(String type, String placement, JSONObject info) {
        if (type.equals(AD_BANNER)) {
            if (bannerAdView == null) {
                // Banners use the SDK's fixed 50-dp-high size.
                bannerAdView = new AdView(mActivity, placement, AdSize.BANNER_HEIGHT_50);
                bannerAdView.setAdListener(bannerListener);
            }
            // Also runs for an existing view, so calling load again re-requests the banner.
            bannerAdView.loadAd();

        } else if (type.equals(AD_INTERSTITIAL)) {

            interstatial_id = placement;
            if (interstitialAd == null) {
                interstitialAd = new InterstitialAd(mActivity, placement);
                interstitialAd.setAdListener(interstitialListener);
            }

            interstitialAd.loadAd();
        } else if (type.equals(AD_VIEDO)) {
            video_id = placement;
            if (rewardedVideo == null) {
                rewardedVideo = new RewardedVideoAd(mActivity, placement);
                rewardedVideo.setAdListener(rewardVideoListener);
            }

            rewardedVideo.loadAd();
        } else if (type.equals(AD_NATIVE)) {
            native_id = placement;
            // Unlike the other kinds, the native ad is rebuilt on every load: the previous one is
            // destroyed and replaced.
            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAd = null;
            }
            nativeAd = new NativeAd(mActivity, placement);
            nativeAd.setAdListener(nativeADListener);
            nativeAd.loadAd();
        }
    }

    /**
     * Every branch null-checks its object, so destroying a kind that was never loaded, or
     * destroying it twice, does nothing beyond resetting flags.
     */
    private void destroyAdImpl(String type) {
        if (type.equals(AD_BANNER)) {
            banner_load = false;
            if (bannerAdView != null) {
                // The container that showAd put the banner in leaves the screen with it.
                View adContainer = (View) bannerAdView.getParent();
                if (adContainer != null) {
                    ((ViewGroup) adContainer.getParent()).removeView(adContainer);
                }
                bannerAdView.destroy();
                bannerAdView = null;
            }
        } else if (type.equals(AD_INTERSTITIAL)) {
            if (interstitialAd != null) {
                interstitialAd.destroy();
                interstitialAd = null;
            }
        } else if (type.equals(AD_VIEDO)) {
            if (rewardedVideo != null) {
                rewardedVideo.destroy();
                rewardedVideo = null;
            }
        } else if (type.equals(AD_NATIVE)) {
            // The view is taken off screen before the ad is unregistered and destroyed.
            removeNativeAdView();
            if (nativeAd != null) {
                nativeAd.unregisterView();
                nativeAd.destroy();
                nativeAd = null;
            }
        }
    }

    /**
     * Takes the shown native view off the screen; the container is set only while one is shown.
     */
    private void removeNativeAdView() {
        if (nativeAdContainer != null) {
            // Clearing the container marks that no native ad is shown, which stops clickNativeAd
            // from forwarding clicks.
            nativeAdContainer.removeView(nativeAdView);
            nativeAdContainer = null;
        }
    }

    private void showNativeAd(final JSONObject data, int call_func) {
        // Posted to the UI thread, because view changes and registration must run there.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any view registered earlier is unregistered and taken off the screen before a
                // fresh layout is inflated and registered.
                nativeAd.unregisterView();
                removeNativeAdView();
                // Set before inflating: the same frame layout serves as the parent that supplies
                // layout params and as the container the view is added to.
                nativeAdContainer = mActivity.getFrameLayout();
                LayoutInflater inflater = LayoutInflater.from(mActivity);
                // With attachToRoot false, the view gets layout params generated by the frame
                // layout but is not attached, so the FrameLayout.LayoutParams cast below holds and
                // addView is still needed.
                nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_picad_type, nativeAdContainer, false);
                // Returns before anything is added if either view is missing.
                if (nativeAdView == null || nativeAdContainer == null) {
                    return;
                }
                nativeAdContainer.addView(nativeAdView);

                // The AdChoices container is looked up through the activity, not nativeAdView.
                // Index 0 puts the AdChoices icon first in it.
                LinearLayout adChoicesContainer = mActivity.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(mActivity, nativeAd, true);
                adChoicesContainer.addView(adChoicesView, 0);
                // Look up the native ad views
                AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
                nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

                // Set the AD data
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE rather than GONE, so the button keeps its space in the layout.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);


                // Ties the inflated views to this ad so the SDK can track impressions and clicks
                // on them.
                nativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
                try {
                    // Sizing happens only when "offset" is given, and then "width" and "height"
                    // are required too. If one is missing, the exception is swallowed before the
                    // layout params change, and the view keeps its inflated size.
                    if (data.has("offset")) {

                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) nativeAdView.getLayoutParams();

                        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
                        float w_screen = dm.widthPixels;
                        float h_screen = dm.heightPixels;

                        // Sizes from the caller are in design units, scaled to the screen width
                        float desi_wid = 750;
                        if (data.has("design_width")) {
                            desi_wid = data.getInt("design_width");
                        }

                        // All three values use the width ratio, so the ad keeps the caller's
                        // aspect ratio. Example: screen 1080 px and design width 750 give a factor
                        // of 1.44, so offset 100, width 700 and height 200 become 144, 1008 and
                        // 288 px.
                        float offset = data.getInt("offset") * (w_screen / desi_wid);
                        float wid = data.getInt("width") * (w_screen / desi_wid);
                        float hei = data.getInt("height") * (w_screen / desi_wid);

                        layoutParams.height = (int) hei;
                        layoutParams.width = (int) wid;
                        // Only the bottom margin is set; how it positions the view depends on the
                        // inflated layout's gravity.
                        layoutParams.bottomMargin = (int) offset;

                        Log.e(TAG, "屏幕宽度像素height：" + h_screen + "  width：" + w_screen);
                        Log.e(TAG, "广告新尺寸像素height：" + hei + "  width：" + wid + "  offset:" + offset);


                        // Applying the changed params again makes the parent re-lay out the view
                        // with its new size and margin.
                        nativeAdView.setLayoutParams(layoutParams);
                        nativeAdView.invalidate();
                    }
                } catch (JSONException e) {
                }
            }
        });

    }

    @Override
    public void clickNativeAd(final JSONObject params) {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "cocos触发点击事件");
                if (params.has("close")) {
                    removeNativeAdView();
                    // loadAdImpl destroys the old native ad before creating the new one, so the
                    // removed view's ad does not linger.
                    loadAdImpl(AD_NATIVE, native_id, null);//重新拉取广告
                    return;
                }
                // A click is forwarded to the call-to-action button only while a native ad is
                // shown, which is when the container is set.
                if (nativeAdContainer != null) {
                    nativeAdCallToAction.performClick();
                    return;
                }
            }
        });
    }
}
