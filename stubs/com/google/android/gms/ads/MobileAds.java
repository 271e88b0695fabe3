// Stand-in for the AdMob SDK (ad service, not rebuilt): blank test ads, nothing leaves the machine.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    /** How long a stand-in ad takes to load, as a request would. */
    public static final long LOAD_MILLIS = 100;

    public static void initialize(Context context) {
        Log.i("MobileAds", "initialize " + context.getPackageName());
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd(context);
    }

    /** Stand-in's own: a load answers on the main looper after LOAD_MILLIS. */
    public static void answerLoad(Runnable answer) {
        new Handler(Looper.getMainLooper()).postDelayed(answer, LOAD_MILLIS);
    }

    /** Stand-in's own: an ad's show callbacks are posted to the main looper. */
    public static void post(Runnable callbacks) {
        new Handler(Looper.getMainLooper()).post(callbacks);
    }

    /** Stand-in's own: a load succeeds when its ad unit id is set and not empty. */
    public static boolean canFill(String adUnitId) {
        return adUnitId != null && !adUnitId.isEmpty();
    }
}
