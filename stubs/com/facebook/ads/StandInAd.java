// Stand-in's own base of the Audience Network ads: a load answers on the main looper after
// LOAD_MILLIS, and fills when the placement id is set and not empty.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class StandInAd implements Ad {
    static final long LOAD_MILLIS = 100;

    final String mPlacementId;
    private boolean mLoaded;
    private boolean mDestroyed;

    StandInAd(String placementId) {
        mPlacementId = placementId;
    }

    abstract AdListener listener();

    void onFilled(AdListener listener) {
        listener.onAdLoaded(this);
    }

    public void loadAd() {
        later(LOAD_MILLIS, () -> {
            mLoaded = mPlacementId != null && !mPlacementId.isEmpty();
            if (mLoaded) {
                onFilled(listener());
            } else {
                listener().onError(this, AdError.NO_FILL);
            }
        });
    }

    /** Runs the callbacks on the main looper unless the ad was destroyed or has no listener. */
    void later(long delayMillis, Runnable callbacks) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!mDestroyed && listener() != null) {
                callbacks.run();
            }
        }, delayMillis);
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    /** A loaded ad is no longer loaded once shown. */
    boolean takeLoaded() {
        boolean loaded = mLoaded;
        mLoaded = false;
        return loaded;
    }

    public void destroy() {
        mDestroyed = true;
        mLoaded = false;
    }
}
