// Replacement for easydeviceinfo's id module (not served): Android's settings and build fields.
package github.nisrulz.easydeviceinfo.base;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class EasyIdMod {
    private final Context mContext;

    public EasyIdMod(Context context) {
        mContext = context;
    }

    public String getAndroidID() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Derived from the build fields, so it is the same on every call. */
    public String getPseudoUniqueID() {
        String fields = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(fields.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
