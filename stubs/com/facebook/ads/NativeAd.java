// Stand-in for the Audience Network SDK's native ad: a placeholder test ad with fixed texts.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeAd extends StandInAd {
    private NativeAdListener mListener;
    private final List<View> mClickableViews = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(NativeAdListener listener) {
        mListener = listener;
    }

    @Override
    AdListener listener() {
        return mListener;
    }

    @Override
    void onFilled(AdListener listener) {
        mListener.onMediaDownloaded(this);
        super.onFilled(listener);
    }

    /**
     * Fixed text; the SDK returns the loaded ad's.
     */
    public String getAdvertiserName() {
        return "Test Advertiser";
    }

    public String getAdBodyText() {
        return "Test ad body";
    }

    public String getAdSocialContext() {
        return "Test social context";
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public boolean hasCallToAction() {
        return true;
    }

    /** A click on a listed view reports onAdClicked. */
    public void registerViewForInteraction(View adView, MediaView mediaView, AdIconView adIconView,
                                           List<View> clickableViews) {
        // Media and icon views stay blank; the SDK fills them.
        unregisterView();
        for (View view : clickableViews) {
            view.setOnClickListener(v -> {
                Log.i("NativeAd", "click on " + mPlacementId);
                if (mListener != null) {
                    mListener.onAdClicked(this);
                }
            });
            mClickableViews.add(view);
        }
    }

    public void unregisterView() {
        for (View view : mClickableViews) {
            view.setOnClickListener(null);
        }
        mClickableViews.clear();
    }
}
