// Replacement for easydeviceinfo's device module (not served): asks Android's telephony service.
package github.nisrulz.easydeviceinfo.base;

import android.content.Context;
import android.telephony.TelephonyManager;

public class EasyDeviceMod {
    private final Context mContext;

    public EasyDeviceMod(Context context) {
        mContext = context;
    }

    /** "" where the permission or the radio is missing. */
    public String getIMEI() {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }
}
