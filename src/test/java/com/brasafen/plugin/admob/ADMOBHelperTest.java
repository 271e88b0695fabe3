package com.brasafen.plugin.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.List;

import org.brasafen.plugins.PluginManager;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mivefen.game.AppActivity;
import org.mivefen.game.GameTestBase;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ADMOBHelperTest extends GameTestBase {

    /**
     * idle(200) after each call lets the ad's delayed callbacks run before asserting, including
     * the reload that follows a show.
     */
    private static void call(String method, String params) {
        invoke("ADMOBHelper", method, params);
        idle(200);
    }

    /**
     * isAdVaild is the method name as the plugin answers it; type is spliced in unescaped, so it
     * must hold no quote.
     */
    private static boolean valid(String type) {
        return PluginManager.invokeZ("{\"class\":\"ADMOBHelper\",\"method\":\"isAdVaild\",\"params\":{\"type\":\"" + type + "\"}}");
    }

    /**
     * The banner is added straight to the window manager, not to the activity layout.
     */
    private static List<View> windows(AppActivity activity) {
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    @Test
    public void bannerInterstitialAndVideoLoadShowAndReport() throws Exception {
        AppActivity activity = launch();
        initSdk();
        // adEvents below compares only the events pushed after this index.
        int from = scripts().size();

        call("loadAd", "{\"type\":\"banner\",\"placement_id\":\"banner-unit\"}");
        assertEquals("admob", lastEvent("admob_ev").getString("banner_channel"));
        assertTrue(valid("banner"));
        call("showAd", "{\"type\":\"banner\",\"position\":\"top\"}");
        View banner = windows(activity).get(windows(activity).size() - 1);
        assertEquals(Gravity.TOP, ((WindowManager.LayoutParams) banner.getLayoutParams()).gravity);
        call("hideAd", "{\"type\":\"banner\"}");
        assertFalse(windows(activity).contains(banner));
        // Hiding removes the banner window, and the banner stays invalid until it is loaded again.
        assertFalse(valid("banner"));

        call("loadAd", "{\"type\":\"interstitial\",\"placement_id\":\"interstitial-unit\"}");
        assertTrue(valid("interstitial"));
        call("showAd", "{\"type\":\"interstitial\"}");
        // Still valid because closing the interstitial loads it again, as the event list shows.
        assertTrue(valid("interstitial"));

        call("loadAd", "{\"type\":\"video\",\"placement_id\":\"video-unit\"}");
        assertTrue(valid("video"));
        // No idle here: right after show the video is invalid until its reload completes.
        invoke("ADMOBHelper", "showAd", "{\"type\":\"video\"}");
        assertFalse(valid("video"));
        idle(200);
        assertTrue(valid("video"));

        // Every interstitial or video close is followed by a fresh "loaded", so a show always
        // reloads.
        assertEquals("banner loaded;interstitial loaded;interstitial opened;interstitial closed;"
                + "interstitial loaded;video loaded;video onShow;video complete;video closed video_complete;"
                + "video loaded;", adEvents(from));
    }

    @Test
    public void bannerAndVideoAreReleasedWithTheActivityAndLoadAgainAfterRelaunch() throws Exception {
        AppActivity activity = launch();
        initSdk();
        call("loadAd", "{\"type\":\"banner\",\"placement_id\":\"banner-unit\"}");
        call("showAd", "{\"type\":\"banner\"}");
        call("loadAd", "{\"type\":\"video\",\"placement_id\":\"video-unit\"}");
        View banner = windows(activity).get(windows(activity).size() - 1);
        // Destroying the activity removes the banner window.
        controller.pause().stop().destroy();
        assertFalse(windows(activity).contains(banner));

        launch();
        initSdk();
        int from = scripts().size();
        call("loadAd", "{\"type\":\"video\",\"placement_id\":\"video-unit\"}");
        // After relaunch a new load reports exactly one event.
        assertEquals("video loaded;", adEvents(from));
    }

    @Test
    public void adsAreInvalidBeforeLoadAfterShowAndForUnknownOrMissingType() throws Exception {
        launch();
        initSdk();
        assertFalse(valid("interstitial"));
        assertFalse(valid("video"));
        assertFalse(valid("nativeAd"));
        assertFalse(PluginManager.invokeZ("{\"class\":\"ADMOBHelper\",\"method\":\"isAdVaild\",\"params\":{}}"));

        int from = scripts().size();
        call("loadAd", "{\"placement_id\":\"interstitial-unit\"}");
        // Without a type, loadAd pushes nothing at all.
        assertEquals(from, scripts().size());

        call("loadAd", "{\"type\":\"interstitial\",\"placement_id\":\"interstitial-unit\"}");
        invoke("ADMOBHelper", "showAd", "{\"type\":\"interstitial\"}");
        // Only idle(0): the interstitial is invalid between show and its reload.
        idle(0);
        assertFalse(valid("interstitial"));
    }

    @Test
    public void loadWithoutPlacementReportsTheError() throws Exception {
        launch();
        initSdk();
        call("loadAd", "{\"type\":\"banner\"}");
        JSONObject error = lastEvent("admob_ev");
        assertEquals("error", error.getString("event"));
        // A missing placement reports event error with msg "3", and the ad stays invalid.
        assertEquals("3", error.getString("msg"));
        assertFalse(valid("banner"));

        call("loadAd", "{\"type\":\"video\"}");
        assertEquals("error", lastEvent("admob_ev").getString("event"));
        assertFalse(valid("video"));
    }
}
