package org.mivefen.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.brasafen.plugins.PluginManager;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Launches AppActivity as Android would, after Robolectric has created the manifest's
 * AppApplication, and reads what the game's scripts received.
 */
public abstract class GameTestBase {

    /** The game's initSdk config: a block for each plugin that reads one. */
    protected static final String SDK_CONFIG = "{"
            + "\"DeviceHelper\":{\"device_battery_event\":\"battery_ev\",\"device_network_event\":\"network_ev\","
            + "\"device_clipboard_event\":\"clipboard_ev\"},"
            + "\"GoogleIABHelp\":{\"init_callfunc\":\"iab_init\",\"purchase_callfunc\":\"iab_purchase\"},"
            + "\"ADMOBHelper\":{\"ad_init_event\":\"ad_init\",\"ad_event\":\"admob_ev\"},"
            + "\"FBADHelper\":{\"ad_init_event\":\"ad_init\",\"ad_event\":\"fbad_ev\"}}";

    /**
     * Replaced by each launch; tests drive the later lifecycle steps through it.
     */
    protected ActivityController<AppActivity> controller;

    protected AppActivity launch() {
        // A launcher intent, as when the game is opened from the home screen.
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    protected AppActivity launch(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible. idle(0) then runs the tasks
        // those steps posted.
        controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
        idle(0);
        return controller.get();
    }

    protected static void initSdk() {
        PluginManager.initSdk(SDK_CONFIG);
        idle(0);
    }

    /** The plugin that AppApplication registered, before the activity has started it. */
    protected static <T> T registered(Class<T> pluginClass) throws Exception {
        // AppApplication fills this static list; the first instance of the class is returned.
        for (Object plugin : (List<?>) field(PluginManager.class, "listeners").get(null)) {
            if (pluginClass.isInstance(plugin)) {
                return pluginClass.cast(plugin);
            }
        }
        throw new AssertionError(pluginClass + " is not registered");
    }

    /** Runs the main looper's tasks due within the next millis. */
    protected static void idle(long millis) {
        // Advances the paused main looper's clock by millis. idle(0) runs only the tasks already
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The scripts that reached Cocos2dxJavascriptJavaBridge.evalString. */
    protected static List<String> scripts() {
        // Read from the log under that tag, in the order the scripts were sent.
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    protected static String lastScript() {
        List<String> all = scripts();
        // Null when no script has been sent yet.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** The params of the last script, which must be the named event, as the scripts read them. */
    protected static JSONObject lastEvent(String name) throws JSONException {
        String script = lastScript();
        // The name must match exactly, including the opening backtick of the template literal.
        if (script == null || !script.startsWith("cc.ph.do(\"" + name + "\", `")) {
            throw new AssertionError("last script is not " + name + ": " + script);
        }
        return params(script);
    }

    /** The params that a cc.ph.do script hands the game's scripts. */
    protected static JSONObject params(String script) throws JSONException {
        // The text between the first and last backtick is the template literal.
        String literal = script.substring(script.indexOf('`') + 1, script.lastIndexOf('`'));
        StringBuilder params = new StringBuilder();
        for (int i = 0; i < literal.length(); i++) {
            char c = literal.charAt(i);
            // Drops each backslash and keeps the character after it. For example, a\`b\${c}\\\\d
            // becomes a`b${c}\\d, which JSONObject reads as a`b${c}\d.
            params.append(c == '\\' ? literal.charAt(++i) : c);
        }
        return new JSONObject(params.toString());
    }

    /** The ad events that the scripts received since index from, as "type event;" each. */
    protected static String adEvents(int from) throws JSONException {
        StringBuilder events = new StringBuilder();
        for (String script : scripts().subList(from, scripts().size())) {
            JSONObject params = params(script);
            // Every script in the range must carry type and event; otherwise getString throws
            // JSONException.
            events.append(params.getString("type")).append(' ').append(params.getString("event"))
                    .append(params.has("video_complete") ? " video_complete" : "").append(';');
        }
        return events.toString();
    }

    /** Calls PluginManager.invokeWithResult as the game's scripts do. */
    protected static Object invoke(String className, String method, String params) {
        // params is inserted as given, so it must already be JSON object text.
        return PluginManager.invokeWithResult(
                "{\"class\":\"" + className + "\",\"method\":\"" + method + "\",\"params\":" + params + "}");
    }

    /** Static state outlives a test, while Robolectric creates the application anew for each. */
    @After
    public void clearStaticState() throws Exception {
        // A finished test's battery poll keeps running: with no event name it sends nothing.
        registered(com.brasafen.plugin.device.DeviceHelper.class).mBatteryEvent = null;
        ((List<?>) field(PluginManager.class, "listeners").get(null)).clear();
        // Drops the notifier and activity left by the finished test, so they are not used by the
        // next one.
        PluginManager.setNotifier(null);
        PluginManager.mActivity = null;
        PluginManager.mIntentUrlData = null;
        GameActivity.mView = null;
        // FBADHelper keeps its ad objects in static fields, which would otherwise carry over to
        // the next test.
        for (String name : new String[] {"rewardedVideo", "interstitialAd", "bannerAdView", "nativeAd",
                "nativeAdCallToAction", "nativeAdContainer", "nativeAdView"}) {
            field(com.brasafen.plugin.facebookad.FBADHelper.class, name).set(null, null);
        }
        for (String name : new String[] {"mWm", "mAdView", "mInterstitialAd", "adRequest"}) {
            field(com.brasafen.plugin.admob.ADMOBHelper.class, name).set(null, null);
        }
        for (Class<?> cls : new Class<?>[] {com.brasafen.plugin.facebookad.FBADHelper.class,
                com.brasafen.plugin.admob.ADMOBHelper.class}) {
            // Resets every static boolean of both helpers, whatever its name, so new flags are
            // covered without listing them.
            for (Field flag : cls.getDeclaredFields()) {
                if (flag.getType() == boolean.class && java.lang.reflect.Modifier.isStatic(flag.getModifiers())) {
                    flag.setAccessible(true);
                    flag.setBoolean(null, false);
                }
            }
        }
    }

    private static Field field(Class<?> cls, String name) throws NoSuchFieldException {
        // setAccessible is needed to reach the private fields.
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
