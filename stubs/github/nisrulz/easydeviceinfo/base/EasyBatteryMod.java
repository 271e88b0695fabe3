// Replacement for easydeviceinfo's battery module (not served): reads the sticky battery broadcast.
package github.nisrulz.easydeviceinfo.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class EasyBatteryMod {
    private final Context mContext;

    public EasyBatteryMod(Context context) {
        mContext = context;
    }

    private Intent batteryStatus() {
        Intent status = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return status != null ? status : new Intent();
    }

    public int getBatteryPercentage() {
        Intent status = batteryStatus();
        int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        return scale > 0 ? level * 100 / scale : 0;
    }

    public boolean isDeviceCharging() {
        int status = batteryStatus().getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /** 1 AC, 0 USB, 2 wireless, 3 none. */
    public int getChargingSource() {
        switch (batteryStatus().getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                return 1;
            case BatteryManager.BATTERY_PLUGGED_USB:
                return 0;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                return 2;
            default:
                return 3;
        }
    }
}
