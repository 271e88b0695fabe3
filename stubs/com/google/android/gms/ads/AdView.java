// Stand-in for the AdMob SDK's banner view: a blank test ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    private AdListener mAdListener;
    private AdSize mAdSize = AdSize.BANNER;
    private String mAdUnitId;
    private boolean mDestroyed;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        MobileAds.answerLoad(() -> {
            if (mDestroyed || mAdListener == null) {
                return;
            }
            // An unset id fails as no fill; the SDK throws instead.
            if (MobileAds.canFill(mAdUnitId)) {
                mAdListener.onAdLoaded();
            } else {
                mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    /** A destroyed banner shows nothing. */
    public void destroy() {
        mDestroyed = true;
        setBackground(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (mAdSize.mWidthDp * density), (int) (mAdSize.mHeightDp * density));
    }
}
