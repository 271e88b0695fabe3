// Stand-in for the Audience Network SDK's interstitial: a blank test ad shown and dismissed at once.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends StandInAd {
    private InterstitialAdListener mListener;

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    @Override
    AdListener listener() {
        return mListener;
    }

    public void show() {
        if (takeLoaded()) {
            later(0, () -> {
                mListener.onInterstitialDisplayed(this);
                mListener.onInterstitialDismissed(this);
            });
        }
    }
}
