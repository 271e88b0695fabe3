package org.mivefen.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.widget.ImageView;

import com.brasafen.libgame.R;
import com.brasafen.plugin.device.DeviceHelper;

import org.brasafen.plugins.PluginManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest extends GameTestBase {

    /** Removes the shown splash and adds it again as the config now says. */
    private static void showSplashAgain(AppActivity activity) {
        // mView is static and must be nulled, or the old splash would still be referenced after
        // removal.
        activity.getFrameLayout().removeView(GameActivity.mView);
        GameActivity.mView = null;
        activity.addSplashScreen();
    }

    @Test
    public void eachSplashKindInflatesItsLayoutWithTheLogoAndColour() {
        AppActivity activity = launch();
        // Each row pairs a SplashEnum ordinal with the image id that its layout holds. Both
        // full-screen kinds share splash_img_full.
        int[][] kinds = {
                {GameActivity.SplashEnum.Normal.ordinal(), R.id.splash_img_1},
                {GameActivity.SplashEnum.NormalHorizontal.ordinal(), R.id.splash_img_1},
                {GameActivity.SplashEnum.FullScreen.ordinal(), R.id.splash_img_full},
                {GameActivity.SplashEnum.FullScreenHorizontal.ordinal(), R.id.splash_img_full}};
        // The colour is set once, and every splash inflated after it uses it.
        activity.setSplashScreenBackgroudColor(0xff336699);
        for (int[] kind : kinds) {
            activity.mGameConfig.splashType = GameActivity.SplashEnum.values()[kind[0]];
            showSplashAgain(activity);
            // The frame holds the GL view plus the splash.
            assertEquals(2, activity.getFrameLayout().getChildCount());
            assertEquals(0xff336699, ((ColorDrawable) GameActivity.mView.getBackground()).getColor());
            ImageView logo = GameActivity.mView.findViewById(kind[1]);
            assertNotNull(kind[0] + "", logo.getDrawable());
        }

        // None adds no view and leaves mView null.
        activity.mGameConfig.splashType = GameActivity.SplashEnum.None;
        showSplashAgain(activity);
        assertNull(GameActivity.mView);
        assertEquals(1, activity.getFrameLayout().getChildCount());
    }

    @Test
    public void initSdkEndsTheSplashAfterItsDurationAndHandsEachPluginItsBlock() throws Exception {
        AppActivity activity = launch();
        activity.mGameConfig.splashDuration = 1000;
        java.lang.reflect.Field start = GameActivity.class.getDeclaredField("sSplashStartTime");
        start.setAccessible(true);
        // Starting the splash now leaves almost all of its 1000 ms to wait. The check below allows
        // 100 ms for time already spent.
        start.setLong(null, System.currentTimeMillis());
        long before = SystemClock.uptimeMillis();

        initSdk();

        // Robolectric's SystemClock.sleep advances its clock instead of the thread sleeping.
        assertTrue(SystemClock.uptimeMillis() - before >= 900);
        assertNull(activity.findViewById(R.id.splash));
        assertEquals(1, activity.getFrameLayout().getChildCount());
        // Each plugin reads only its own block of SDK_CONFIG.
        assertEquals("battery_ev", PluginManager.getPlugin(DeviceHelper.class).mBatteryEvent);
        assertEquals("clipboard_ev", PluginManager.getPlugin(DeviceHelper.class).mClipboardEvent);
    }

    @Test
    public void initSdkWithoutTheirBlocksLeavesPluginsUnconfiguredAndGoesOnToTheNext() throws Exception {
        launch();
        // Only FBADHelper gets a block, so DeviceHelper keeps no event names.
        PluginManager.initSdk("{\"FBADHelper\":{\"ad_init_event\":\"ad_init\",\"ad_event\":\"fbad_ev\"}}");
        assertNull(PluginManager.getPlugin(DeviceHelper.class).mBatteryEvent);

        invoke("FBADHelper", "loadAd", "{\"type\":\"interstitial\",\"placement_id\":\"interstitial-placement\"}");
        // Gives the ad load up to 200 ms of looper time to report back.
        idle(200);
        assertEquals("loaded", lastEvent("fbad_ev").getString("event"));
    }

    @Test
    public void initSdkWithBadJsonStillEndsTheSplashAndConfiguresNoPlugin() {
        AppActivity activity = launch();

        // Bad JSON still ends the splash.
        PluginManager.initSdk("{not json");
        idle(0);

        assertNull(activity.findViewById(R.id.splash));
        assertNull(PluginManager.getPlugin(DeviceHelper.class).mBatteryEvent);
    }
}
