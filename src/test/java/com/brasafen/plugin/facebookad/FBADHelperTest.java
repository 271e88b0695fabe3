package com.brasafen.plugin.facebookad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;

import java.util.Arrays;

import org.brasafen.plugins.PluginManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mivefen.game.AppActivity;
import org.mivefen.game.GameTestBase;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class FBADHelperTest extends GameTestBase {

    /**
     * idle(200) lets delayed ad callbacks, including the reload after a show, run before
     * asserting.
     */
    private static void call(String method, String params) {
        invoke("FBADHelper", method, params);
        idle(200);
    }

    /**
     * type is spliced in unescaped, so it must hold no quote.
     */
    private static boolean valid(String type) {
        return PluginManager.invokeZ("{\"class\":\"FBADHelper\",\"method\":\"isAdVaild\",\"params\":{\"type\":\"" + type + "\"}}");
    }

    private static String text(AppActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void bannerInterstitialAndVideoLoadShowAndReport() throws Exception {
        AppActivity activity = launch();
        initSdk();
        int from = scripts().size();
        ViewGroup frame = activity.getFrameLayout();

        call("loadAd", "{\"type\":\"banner\",\"placement_id\":\"banner-placement\"}");
        assertEquals("facebook", lastEvent("fbad_ev").getString("banner_channel"));
        assertTrue(valid("banner"));
        call("showAd", "{\"type\":\"banner\",\"position\":\"top\"}");
        // Shown twice, yet the container is added only once.
        call("showAd", "{\"type\":\"banner\",\"position\":\"top\"}");
        LinearLayout container = (LinearLayout) frame.getChildAt(frame.getChildCount() - 1);
        assertEquals(Gravity.TOP, container.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
        // The container is the frame's second and last child.
        assertSame(container, frame.getChildAt(1));
        assertEquals(2, frame.getChildCount());
        call("hideAd", "{\"type\":\"banner\"}");
        // Hiding clears the banner's background and removes its container.
        assertNull(container.getChildAt(0).getBackground());
        assertEquals(1, frame.getChildCount());
        assertFalse(valid("banner"));

        call("loadAd", "{\"type\":\"interstitial\",\"placement_id\":\"interstitial-placement\"}");
        call("showAd", "{\"type\":\"interstitial\"}");
        // Still valid because dismissing the interstitial loads it again.
        assertTrue(valid("interstitial"));

        call("loadAd", "{\"type\":\"video\",\"placement_id\":\"video-placement\"}");
        invoke("FBADHelper", "showAd", "{\"type\":\"video\"}");
        idle(0);
        // Invalid right after show, and valid again once the reload completes.
        assertFalse(valid("video"));
        idle(200);
        assertTrue(valid("video"));

        // Every interstitial or video close is followed by a fresh "loaded".
        assertEquals("banner loaded;interstitial loaded;interstitial displayed;interstitial dismissed;"
                + "interstitial loaded;video loaded;video complete;video closed video_complete;video loaded;",
                adEvents(from));

        call("hideAd", "{\"type\":\"video\"}");
        assertFalse(valid("video"));
        controller.pause().stop().destroy();
        // Destroying the activity invalidates the loaded interstitial.
        assertFalse(valid("interstitial"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nativeAdShowsResizedAndIsClickedOrClosedAndReloaded() throws Exception {
        AppActivity activity = launch();
        initSdk();
        call("loadAd", "{\"type\":\"nativeAd\",\"placement_id\":\"native-placement\"}");
        assertTrue(valid("nativeAd"));

        // Sizes scale by screen width / design_width: width 600/640 = 15/16 of the screen, height
        // 400/640 = 5/8, and offset 40/640 = 1/16 as the bottom margin.
        call("showAd", "{\"type\":\"nativeAd\",\"offset\":40,\"width\":600,\"height\":400,\"design_width\":640}");
        LinearLayout nativeView = (LinearLayout) activity.getFrameLayout().getChildAt(1);
        assertEquals(Arrays.asList("Test Advertiser", "Test ad body", "Test social context", "Install", "Sponsored"),
                Arrays.asList(text(activity, R.id.native_ad_title), text(activity, R.id.native_ad_body),
                        text(activity, R.id.native_ad_social_context), text(activity, R.id.native_ad_call_to_action),
                        text(activity, R.id.native_ad_sponsored_label)));
        assertTrue(((ViewGroup) activity.findViewById(R.id.ad_choices_container)).getChildAt(0) instanceof AdChoicesView);
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        FrameLayout.LayoutParams size = (FrameLayout.LayoutParams) nativeView.getLayoutParams();
        assertEquals(screen.widthPixels * 15 / 16, size.width);
        assertEquals(screen.widthPixels * 5 / 8, size.height);
        assertEquals(screen.widthPixels / 16, size.bottomMargin);
        // The AdChoices marker and the media leave the ad's content room to show inside the ad.
        View callToAction = activity.findViewById(R.id.native_ad_call_to_action);
        assertTrue(activity.findViewById(R.id.native_ad_title).getHeight() > 0);
        assertTrue(callToAction.getHeight() > 0);
        assertTrue(callToAction.getBottom() <= nativeView.getHeight());

        // A second show replaces the view shown first.
        call("showAd", "{\"type\":\"nativeAd\"}");
        // Still two children, so the first view was replaced, not stacked.
        assertEquals(2, activity.getFrameLayout().getChildCount());
        // Empty params clicks the ad, logged with its placement.
        call("clickNativeAd", "{}");
        assertEquals(Arrays.asList("click on native-placement"), logs("NativeAd"));

        call("clickNativeAd", "{\"close\":true}");
        // close removes the view, but the ad stays valid.
        assertEquals(1, activity.getFrameLayout().getChildCount());
        assertTrue(valid("nativeAd"));
        call("showAd", "{\"type\":\"nativeAd\"}");
        call("hideAd", "{\"type\":\"nativeAd\"}");
        // hideAd removes the view and also invalidates the ad.
        assertEquals(1, activity.getFrameLayout().getChildCount());
        assertFalse(valid("nativeAd"));
    }

    @Test
    public void adsAreInvalidBeforeLoadForUnknownTypeAndFailWithoutPlacement() throws Exception {
        launch();
        initSdk();
        assertFalse(valid("banner"));
        assertFalse(valid("interstitial"));
        assertFalse(valid("popup"));
        // A missing type answers false.
        assertFalse(PluginManager.invokeZ("{\"class\":\"FBADHelper\",\"method\":\"isAdVaild\",\"params\":{}}"));

        call("loadAd", "{\"type\":\"interstitial\",\"placement_id\":\"\"}");
        // An empty placement_id fails with msg "No fill".
        assertEquals("error", lastEvent("fbad_ev").getString("event"));
        assertEquals("No fill", lastEvent("fbad_ev").getString("msg"));
        assertFalse(valid("interstitial"));
    }
}
