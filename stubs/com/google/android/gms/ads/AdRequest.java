// Stand-in for the AdMob SDK's ad request: every ad here is a test ad.
package com.google.android.gms.ads;

import android.content.Context;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public boolean isTestDevice(Context context) {
        // Always true here; the SDK checks this device's id.
        return true;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
