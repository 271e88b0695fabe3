// Stand-in for the Audience Network SDK's rewarded video: a blank test video that plays through
// at once.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends StandInAd {
    private RewardedVideoAdListener mListener;

    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    @Override
    AdListener listener() {
        return mListener;
    }

    public void show() {
        if (takeLoaded()) {
            later(0, () -> {
                mListener.onRewardedVideoCompleted();
                mListener.onRewardedVideoClosed();
            });
        }
    }
}
