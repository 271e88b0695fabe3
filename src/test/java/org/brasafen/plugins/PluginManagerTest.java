package org.brasafen.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;

import com.brasafen.plugin.device.DeviceHelper;
import com.brasafen.plugin.notifiacation.LocalNotification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mivefen.game.AppActivity;
import org.mivefen.game.GameTestBase;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest extends GameTestBase {

    @Test
    public void linkOpeningTheGameIsKeptUntilClearedOrReplaced() {
        // The opening intent's action and URL come back as JSON; org.json writes each slash in the
        // URL as \/.
        AppActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("brasafengame://room?id=7")));
        assertEquals("{\"action\":\"android.intent.action.VIEW\",\"url\":\"brasafengame:\\/\\/room?id=7\"}",
                PluginManager.getAppOpenedParams(""));

        PluginManager.clearAppOpenedParams("");
        assertEquals("", PluginManager.getAppOpenedParams(""));

        // A later VIEW intent replaces the kept link.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("brasafengame://shop")));
        assertTrue(PluginManager.getAppOpenedParams("").contains("shop"));
        // An intent that carries no URL leaves the previous link in place rather than clearing it.
        controller.newIntent(new Intent(activity, AppActivity.class));
        assertTrue(PluginManager.getAppOpenedParams("").contains("shop"));
    }

    @Test
    public void vibrateForTheGivenTimeOrByDefault300msAndNotOnBadJson() {
        AppActivity activity = launch();
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));

        // A missing time falls back to 300 ms.
        PluginManager.vibrate("{\"time\":1200}");
        assertEquals(1200, vibrator.getMilliseconds());
        PluginManager.vibrate("{}");
        assertEquals(300, vibrator.getMilliseconds());
        // Text that is not JSON causes no vibration, so the shadow still reports the earlier 300.
        PluginManager.vibrate("not json");
        assertEquals(300, vibrator.getMilliseconds());
    }

    @Test
    public void invokeCallsTheNamedPluginAndReturnsItsResult() {
        launch();
        assertEquals("{}", PluginManager.invokeForString(
                "{\"class\":\"DeviceHelper\",\"method\":\"getLocationData\",\"params\":{}}"));
        // The game's own package counts as installed in this host.
        assertTrue(PluginManager.invokeZ("{\"class\":\"DeviceHelper\",\"method\":\"isAppInstalled\","
                + "\"params\":{\"package_name\":\"com.brasafen.game\"}}"));
        PluginManager.invokeV("{\"class\":\"DeviceHelper\",\"method\":\"setKeepScreenOn\",\"params\":{\"screenOn\":true}}");
        // The keep-screen-on flag is checked only after the main looper has run its pending tasks.
        idle(0);
        assertTrue(PluginManager.mActivity.getGLSurfaceView().getKeepScreenOn());
    }

    @Test
    public void invokeOfNoResultUnknownClassOrMethodOrBadJsonAnswersFalseOrEmpty() {
        launch();
        // invokeZ answers false for a method that returns nothing.
        assertFalse(PluginManager.invokeZ("{\"class\":\"DeviceHelper\",\"method\":\"setKeepScreenOn\",\"params\":{}}"));
        // An unknown class or method gives an empty string rather than throwing.
        assertEquals("", PluginManager.invokeForString("{\"class\":\"NoSuchPlugin\",\"method\":\"getAppData\",\"params\":{}}"));
        assertEquals("", PluginManager.invokeForString("{\"class\":\"DeviceHelper\",\"method\":\"noSuchMethod\",\"params\":{}}"));
        // A call without params, or input that is not JSON, gives null.
        assertNull(PluginManager.invokeWithResult("{\"class\":\"DeviceHelper\",\"method\":\"getAppData\"}"));
        assertNull(PluginManager.invokeWithResult("not json"));
    }

    @Test
    public void invokeWithoutClassCallsEveryPlugin() {
        launch();
        // With no class key, every registered plugin receives initSdk with the same params and
        // takes only the keys it reads.
        PluginManager.invokeV("{\"method\":\"initSdk\",\"params\":{\"device_battery_event\":\"b\","
                + "\"device_network_event\":\"n\",\"device_clipboard_event\":\"c\",\"ad_init_event\":\"i\","
                + "\"ad_event\":\"a\",\"init_callfunc\":\"f\",\"purchase_callfunc\":\"p\"}}");
        idle(0);

        assertEquals("b", PluginManager.getPlugin(DeviceHelper.class).mBatteryEvent);
        // The init_callfunc name "f" is called back with a failure result, and that is the last
        // script sent.
        assertTrue(lastScript().startsWith("cc.ph.do(\"f\", `{"));
        assertTrue(lastScript().contains("\"result\":\"failure\""));
    }

    /** Records each lifecycle call that reaches it, as every plugin receives them. */
    static class LifecycleProbe extends PluginListener {
        final List<String> calls = new ArrayList<>();

        @Override public void onStart() { calls.add("start"); }
        @Override public void onResume() { calls.add("resume"); }
        @Override public void onPause() { calls.add("pause"); }
        @Override public void onStop() { calls.add("stop"); }
        @Override public void onRestart() { calls.add("restart"); }
        @Override public void onDestroy() { calls.add("destroy"); }
        @Override public void onNewIntent(Intent intent) { calls.add("newIntent"); }
        @Override public void onActivityResult(int request, int result, Intent data) { calls.add("result " + request); }
        @Override public void onBackPressed() { calls.add("back"); }
        @Override public void onConfigurationChanged(Configuration config) { calls.add("configuration"); }
        @Override public void onSaveInstanceState(Bundle state) { calls.add("save"); }
        @Override public void onRestoreInstanceState(Bundle state) { calls.add("restore"); }
    }

    @Test
    public void lifecycleOfTheActivityReachesEveryPlugin() {
        LifecycleProbe probe = new LifecycleProbe();
        // Added before launch, so the list begins with the first start.
        PluginManager.addListener(probe);
        AppActivity activity = launch();
        // isActive is true while the activity is in the foreground and false once it pauses.
        assertTrue(LocalNotification.isActive);

        controller.pause();
        assertFalse(LocalNotification.isActive);
        Bundle state = new Bundle();
        // Android calls onStart again after onRestart, which is why "restart" is followed by a
        // second "start".
        controller.saveInstanceState(state).stop().restart().restoreInstanceState(state).resume();
        controller.newIntent(new Intent(activity, AppActivity.class));
        Intent request = new Intent(Intent.ACTION_PICK);
        activity.startActivityForResult(request, 5);
        // Delivers onActivityResult with request code 5, which the probe records as "result 5".
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        activity.onConfigurationChanged(new Configuration());
        activity.onBackPressed();
        controller.destroy();

        assertEquals(Arrays.asList("start", "resume", "pause", "save", "stop", "restart", "start", "restore",
                "resume", "newIntent", "result 5", "configuration", "back", "destroy"), probe.calls);
    }
}
