package com.brasafen.plugin.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import github.nisrulz.easydeviceinfo.base.EasyAppMod;
import github.nisrulz.easydeviceinfo.base.EasyBatteryMod;
import github.nisrulz.easydeviceinfo.base.EasyDeviceMod;
import github.nisrulz.easydeviceinfo.base.EasyIdMod;
import github.nisrulz.easydeviceinfo.base.EasyNetworkMod;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.brasafen.plugins.ApiResult;
import org.brasafen.plugins.PluginEvent;

/**
 * Listens for battery and connectivity broadcasts and turns them into PluginEvents that are pushed
 * through DeviceHelper.
 */
public class DeviceReceiver extends BroadcastReceiver {
    private static String TAG = "DeviceHelper";
    private DeviceHelper mDeviceHelper = null;
    private Intent mBatteryStatus = null;
    private EasyBatteryMod mEasyBatteryMod = null;
    private EasyNetworkMod  mEasyNetworkMod = null;
    private EasyAppMod mEasyAppMod = null;
    private EasyIdMod mEasyIdMod = null;
    private EasyDeviceMod mEasyDeviceMod = null;

    public DeviceReceiver(DeviceHelper deviceHelper, Context context) {
        mDeviceHelper = deviceHelper;

        mEasyBatteryMod = new EasyBatteryMod(context);
        mEasyNetworkMod = new EasyNetworkMod(context);

        mEasyAppMod = new EasyAppMod(context);
        mEasyIdMod = new EasyIdMod(context);
        mEasyDeviceMod = new EasyDeviceMod(context);


        IntentFilter ifilter = new IntentFilter();
        ifilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        ifilter.addAction(Intent.ACTION_POWER_CONNECTED);
        ifilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        ifilter.addAction(Intent.ACTION_BATTERY_LOW);
        ifilter.addAction(Intent.ACTION_BATTERY_OKAY);

        ifilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        ifilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        ifilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        // The receiver is registered as soon as it is constructed. The return value is the last
        // sticky broadcast matching the filter, such as the battery state.
        mBatteryStatus = context.registerReceiver(this, ifilter);
        schedule();
    }

    public void destory() {
        // Must be called at most once. Unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        mDeviceHelper.mContext.unregisterReceiver(this);
    }


    private void schedule() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                PluginEvent event = getBatteryEvent(true);
                if(event != null)
                    mDeviceHelper.notify(event);
            }
        };
        long delay = 500;
        // 1 * 60 * 1000 = 60000 ms, so the battery is polled once a minute after an initial 500 ms
        // delay.
        long intevalPeriod = 1 * 60 * 1000;
        // A daemon timer, so it does not keep the process alive.
        Timer timer = new Timer(true);
        timer.schedule(timerTask, delay, intevalPeriod);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PluginEvent event = null;
        // Wifi and connectivity actions produce a network event. Every other action in the filter
        // is a battery or power action and produces a battery event.
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())
            || WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())
            || ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
            event = getNetworkEvent(true);
        else
            event = getBatteryEvent(true);
        if(event != null)
            mDeviceHelper.notify(event);
    }

    public PluginEvent getNetworkEvent(boolean onlyIsTracked) {
        // Returns null only for pushed events that have no configured name. Direct queries pass
        // false and always get an event.
        if(mDeviceHelper.mNetworkEvent == null && onlyIsTracked) return null;
        String strNetworkType = "none";
        // network type codes as returned by EasyNetworkMod
        switch (mEasyNetworkMod.getNetworkType()) {
            case 1:
                strNetworkType = "wifi";
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                strNetworkType = "cellular";
                break;
            default:
                break;
        }
        final boolean isConnected = mEasyNetworkMod.isNetworkAvailable();
        final boolean isWifi = mEasyNetworkMod.getNetworkType() == ConnectivityManager.TYPE_WIFI;
        final String finalStrNetworkType = strNetworkType;
        // The fields of the anonymous subclass become the event payload. They are evaluated when
        // the event is built.
        PluginEvent event =  new PluginEvent(mDeviceHelper.mNetworkEvent) {
            boolean is_connected = isConnected;
            boolean is_wifi_enable = mEasyNetworkMod.isWifiEnabled();
            String ip_v4_address = mEasyNetworkMod.getIPv4Address();
            String ip_v6_address = mEasyNetworkMod.getIPv6Address();
            String network_type = finalStrNetworkType;
        }.putResult(ApiResult.successed);
        if(isWifi) {
            WifiManager wifiManager = (WifiManager)mDeviceHelper.mContext.getSystemService(Context.WIFI_SERVICE);
            // The RSSI is mapped to 5 levels, giving a value from 0 to 4.
            int level =WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 5);
            event.put("wifi_signal_level", level);
        }
        return event;
    }

    public boolean isAppInstalled(String packageName) {
        return mEasyAppMod.isAppInstalled(packageName);
    }

    public PluginEvent getBatteryEvent(boolean onlyIsTracked) {
        if(mDeviceHelper.mBatteryEvent == null && onlyIsTracked) return null;
        final int chargingSource = mEasyBatteryMod.getChargingSource();
        PluginEvent event = new PluginEvent(mDeviceHelper.mBatteryEvent) {
            // Converts a percentage to a fraction. For example, 85 becomes 0.85.
            float battery_pct = mEasyBatteryMod.getBatteryPercentage() / 100.0f;
            boolean is_charging = mEasyBatteryMod.isDeviceCharging();
            // Charging source 1 maps to "ac", 0 to "usb", and any other value to "none".
            String charging_type = (chargingSource == 1) ? "ac" :
                    (chargingSource == 0) ? "usb" : "none";
        }.putResult(ApiResult.successed);
        return event;
    }

    public PluginEvent getAppDataEvent(boolean onlyIsTracked) {
        PluginEvent event =  new PluginEvent(mDeviceHelper.mBatteryEvent) {
            String appId = mEasyAppMod.getPackageName();
            String appName = mEasyAppMod.getAppName();
            String versionName = mEasyAppMod.getAppVersion();
            String versionCode = mEasyAppMod.getAppVersionCode();
        }.putResult(ApiResult.successed);
        return event;
    }

    public PluginEvent getDeviceDataEvent(boolean onlyIsTracked) {
        PluginEvent event =  new PluginEvent(mDeviceHelper.mBatteryEvent) {
            String id = mEasyIdMod.getPseudoUniqueID();
            String aid = mEasyIdMod.getAndroidID();
            String imei = mEasyDeviceMod.getIMEI();
            String mac = mEasyNetworkMod.getWifiMAC();
            // Uses the locale's toString form, for example "en_US", not a language tag.
            String languageCode = Locale.getDefault().toString();
        }.putResult(ApiResult.successed);
        return event;
    }

}
