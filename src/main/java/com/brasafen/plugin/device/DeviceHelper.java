package com.brasafen.plugin.device;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;
import org.brasafen.plugins.PluginEvent;
import org.brasafen.plugins.PluginListener;
import org.mivefen.game.GameActivity;

/**
 * Device plugin. It owns the broadcast receiver and the clipboard watcher, and answers the game's
 * queries as JSON strings.
 */
public class DeviceHelper extends PluginListener {
    private static String TAG = "DeviceHelper";
    public String mBatteryEvent = null;
    public String mNetworkEvent = null;
    public String mClipboardEvent = null;
    private DeviceReceiver mReceive = null;
    private DeviceClipboard mClipboard = null;

    private boolean isScreenOn = false;

    @Override
    public void init(GameActivity activity, Context context, Bundle savedInstanceState) {
        super.init(activity, context, savedInstanceState);
        // Both helpers need the context stored by super.init, so they are created after it.
        mReceive = new DeviceReceiver(this, context);
        mClipboard = new DeviceClipboard(this, context);
    }

    @Override
    public void initSdk(JSONObject data) {
        // No config block for this plugin leaves every event name null.
        if (data == null) {
            return;
        }
        try {
            // A null event name disables the push notifications for that kind of event. The three
            // names are read in order, so if one key is missing, it and the ones after it stay
            // null.
            mBatteryEvent = data.getString("device_battery_event");
            mNetworkEvent = data.getString("device_network_event");
            mClipboardEvent = data.getString("device_clipboard_event");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if(mReceive != null)
            mReceive.destory();
        if(mClipboard != null)
            mClipboard.destory();
    }

    public boolean isAppInstalled(JSONObject json) {
        boolean result = false;
        try {
            String name = json.getString("package_name");
            // Throws a NullPointerException if called before init has created the receiver.
            result = mReceive.isAppInstalled(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getDeviceData(JSONObject json) {
        // Queries pass false, so they always get a result even when the matching push event is not
        // configured.
        PluginEvent event = mReceive.getDeviceDataEvent(false);
        return event.toString();
    }
    public String getAppData(JSONObject json) {
        PluginEvent event = mReceive.getAppDataEvent(false);
        return event.toString();
    }
    public String getBatteryData(JSONObject json) {
        PluginEvent event = mReceive.getBatteryEvent(false);
        return event.toString();
    }
    public String getNetworkData(JSONObject json) {
        PluginEvent event = mReceive.getNetworkEvent(false);
        return event.toString();
    }
    public String getClipboardData(JSONObject json) {
        PluginEvent event = mClipboard.getClipboardEvent(false);
        return event.toString();
    }

    public void setClipboardData(JSONObject json) {
        try {
            String text = json.getString("text");
            mClipboard.setClipboardText(text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getLocationData(JSONObject json) {
        // Location is not provided, so callers always get an empty JSON object.
        return "{}";
    }

    public void setKeepScreenOn(JSONObject json) {
        try {
            // A missing or non-boolean "screenOn" leaves the screen setting unchanged.
            isScreenOn = json.getBoolean("screenOn");
            setScreenOn(isScreenOn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setScreenOn(final boolean isOn) {
        // The GL surface view is a view, so its keep-screen-on flag is changed on the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isOn)
                    mActivity.getGLSurfaceView().setKeepScreenOn(true);
                else
                    mActivity.getGLSurfaceView().setKeepScreenOn(false);
            }
        });
    }
}
