package com.brasafen.plugin.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import org.brasafen.plugins.PluginManager;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mivefen.game.AppActivity;
import org.mivefen.game.GameTestBase;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelperTest extends GameTestBase {

    /**
     * Query methods answer a JSON string; params must be a JSON object literal.
     */
    private static JSONObject query(String method, String params) throws Exception {
        return new JSONObject(PluginManager.invokeForString(
                "{\"class\":\"DeviceHelper\",\"method\":\"" + method + "\",\"params\":" + params + "}"));
    }

    /**
     * Scale is fixed at 200, so battery_pct is level / 200: 150 gives 0.75 and 40 gives 0.2.
     */
    private static void sendBattery(Context context, int level, int plugged, int status) {
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 200)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_STATUS, status));
    }

    /**
     * Makes a connected network of this type and subtype the active one.
     */
    private static void connect(Context context, int type, int subtype) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true,
                NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    @Test
    public void deviceQueriesAnswerWithTheDevicesValues() throws Exception {
        AppActivity activity = launch();
        sendBattery(activity, 150, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING);
        connect(activity, ConnectivityManager.TYPE_WIFI, 0);

        JSONObject device = query("getDeviceData", "{}");
        assertEquals("successed", device.getString("result"));
        // The id is the same on every call.
        assertEquals(device.getString("id"), query("getDeviceData", "{}").getString("id"));
        assertTrue(device.has("languageCode") && device.has("imei") && device.has("mac"));

        JSONObject app = query("getAppData", "{}");
        assertEquals("com.brasafen.game", app.getString("appId"));
        assertEquals("Brasafen Game", app.getString("appName"));
        assertEquals("1.0", app.getString("versionName"));
        assertEquals("1", app.getString("versionCode"));

        JSONObject battery = query("getBatteryData", "{}");
        assertEquals(0.75, battery.getDouble("battery_pct"), 0.001);
        assertTrue(battery.getBoolean("is_charging"));
        assertEquals("ac", battery.getString("charging_type"));

        JSONObject network = query("getNetworkData", "{}");
        assertEquals("wifi", network.getString("network_type"));
        assertTrue(network.getBoolean("is_connected"));
        assertTrue(network.has("wifi_signal_level"));

        assertEquals("{}", PluginManager.invokeForString(
                "{\"class\":\"DeviceHelper\",\"method\":\"getLocationData\",\"params\":{}}"));
        // A package that is not installed answers false.
        assertFalse(PluginManager.invokeZ(
                "{\"class\":\"DeviceHelper\",\"method\":\"isAppInstalled\",\"params\":{\"package_name\":\"no.such.app\"}}"));
    }

    @Test
    public void chargingSourceAndCellularGenerationMapToTheirNames() throws Exception {
        AppActivity activity = launch();
        // Wireless charging maps to none, the same as unplugged; is_charging follows the status,
        // which is discharging for all three.
        String[] types = {"usb", "none", "none"};
        int[] plugged = {BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_PLUGGED_WIRELESS, 0};
        for (int i = 0; i < plugged.length; i++) {
            sendBattery(activity, 20, plugged[i], BatteryManager.BATTERY_STATUS_DISCHARGING);
            JSONObject battery = query("getBatteryData", "{}");
            assertEquals(types[i], battery.getString("charging_type"));
            assertFalse(battery.getBoolean("is_charging"));
        }

        // LTE reports as cellular, and a cellular network carries no wifi_signal_level key.
        connect(activity, ConnectivityManager.TYPE_MOBILE, android.telephony.TelephonyManager.NETWORK_TYPE_LTE);
        JSONObject network = query("getNetworkData", "{}");
        assertEquals("cellular", network.getString("network_type"));
        assertFalse(network.has("wifi_signal_level"));

        // With no active network the type is none and is_connected is false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        network = query("getNetworkData", "{}");
        assertEquals("none", network.getString("network_type"));
        assertFalse(network.getBoolean("is_connected"));
    }

    @Test
    public void batteryAndNetworkBroadcastsPushTheirNamedEvents() throws Exception {
        AppActivity activity = launch();
        sendBattery(activity, 100, 0, BatteryManager.BATTERY_STATUS_DISCHARGING);
        idle(0);
        // Before initSdk no event is pushed, not even for a battery broadcast.
        assertTrue(scripts().isEmpty());

        initSdk();
        sendBattery(activity, 40, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_STATUS_CHARGING);
        idle(0);
        // 40 / 200 = 0.2; result and _sender follow the battery fields in the payload.
        assertTrue(lastScript().startsWith("cc.ph.do(\"battery_ev\", `{\"battery_pct\":0.2,\"is_charging\":true,"
                + "\"charging_type\":\"usb\",\"result\":\"successed\",\"_sender\":\"DeviceHelper\"}`"));

        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);
        assertTrue(lastScript().startsWith("cc.ph.do(\"network_ev\", `{\"is_connected\":"));
    }

    @Test
    public void missingEventNameTurnsThatPushOff() throws Exception {
        AppActivity activity = launch();
        // This config names only the battery event, so network and clipboard changes push nothing.
        PluginManager.initSdk("{\"DeviceHelper\":{\"device_battery_event\":\"battery_ev\"},"
                + "\"GoogleIABHelp\":{},\"ADMOBHelper\":{},\"FBADHelper\":{}}");
        idle(0);
        int before = scripts().size();

        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        PluginManager.invokeV("{\"class\":\"DeviceHelper\",\"method\":\"setClipboardData\",\"params\":{\"text\":\"x\"}}");
        idle(0);
        assertEquals(before, scripts().size());

        sendBattery(activity, 100, 0, BatteryManager.BATTERY_STATUS_FULL);
        idle(0);
        // The battery event still pushes under the one name it was given.
        assertTrue(lastScript().startsWith("cc.ph.do(\"battery_ev\""));
    }

    @Test
    public void batteryIsPolledOnceAMinute() throws Exception {
        // Set before launch, so the poll pushes under poll_ev.
        registered(DeviceHelper.class).mBatteryEvent = "poll_ev";
        launch();
        Thread.sleep(1500);
        idle(0);
        int polls = 0;
        for (String script : scripts()) {
            polls += script.startsWith("cc.ph.do(\"poll_ev\", `{\"battery_pct\"") ? 1 : 0;
        }
        // Exactly one poll arrives in the first 1.5 s.
        assertEquals(1, polls);
    }

    @Test
    public void clipboardIsSetReadAndItsChangesPushed() throws Exception {
        AppActivity activity = launch();
        initSdk();

        PluginManager.invokeV("{\"class\":\"DeviceHelper\",\"method\":\"setClipboardData\",\"params\":{\"text\":\"hello\"}}");
        idle(0);
        // The text reads back, and the change is also pushed as clipboard_ev.
        assertEquals("hello", query("getClipboardData", "{}").getString("text"));
        assertTrue(lastScript().startsWith("cc.ph.do(\"clipboard_ev\", `{\"text\":\"hello\""));

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // A clip set outside the plugin is pushed too.
        clipboard.setPrimaryClip(ClipData.newPlainText("Text", "from another app"));
        idle(0);
        assertTrue(lastScript().startsWith("cc.ph.do(\"clipboard_ev\", `{\"text\":\"from another app\""));
    }

    @Test
    public void keepScreenOnFollowsTheGameAndIgnoresAMissingFlag() {
        AppActivity activity = launch();
        String call = "{\"class\":\"DeviceHelper\",\"method\":\"setKeepScreenOn\",\"params\":%s}";
        PluginManager.invokeV(String.format(call, "{\"screenOn\":true}"));
        idle(0);
        assertTrue(activity.getGLSurfaceView().getKeepScreenOn());
        // Empty params leave the flag as it was.
        PluginManager.invokeV(String.format(call, "{}"));
        idle(0);
        assertTrue(activity.getGLSurfaceView().getKeepScreenOn());
        PluginManager.invokeV(String.format(call, "{\"screenOn\":false}"));
        idle(0);
        assertFalse(activity.getGLSurfaceView().getKeepScreenOn());
    }
}
