// Stand-in for the Audience Network SDK's banner view: a blank test ad.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private final String mPlacementId;
    private final AdSize mAdSize;
    private AdListener mListener;
    private boolean mDestroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        mPlacementId = placementId;
        mAdSize = adSize;
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        // Answers after a fixed delay with no network request, unlike the SDK, which fetches an
        // ad.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (mDestroyed || mListener == null) {
                return;
            }
            if (mPlacementId != null && !mPlacementId.isEmpty()) {
                mListener.onAdLoaded(this);
            } else {
                mListener.onError(this, AdError.NO_FILL);
            }
        }, StandInAd.LOAD_MILLIS);
    }

    /** A destroyed banner shows nothing. */
    public void destroy() {
        mDestroyed = true;
        setBackground(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mAdSize.mHeightDp * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), height);
    }
}
