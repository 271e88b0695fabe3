// Stand-in for Facebook's SDK (sign-in, sharing and analytics service, not rebuilt): nothing
// leaves the machine.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
        Log.i("FacebookSdk", "sdkInitialize " + context.getPackageName());
    }
}
