// Replacement for easydeviceinfo's app module (not served): asks Android's package manager.
package github.nisrulz.easydeviceinfo.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class EasyAppMod {
    private final Context mContext;

    public EasyAppMod(Context context) {
        mContext = context;
    }

    public boolean isAppInstalled(String packageName) {
        try {
            mContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public String getPackageName() {
        return mContext.getPackageName();
    }

    public String getAppName() {
        return mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()).toString();
    }

    private PackageInfo packageInfo() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getAppVersion() {
        return packageInfo().versionName;
    }

    public String getAppVersionCode() {
        return String.valueOf(packageInfo().getLongVersionCode());
    }
}
