package com.brasafen.plugin.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;

import org.brasafen.plugins.PluginManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mivefen.game.AppActivity;
import org.mivefen.game.GameTestBase;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FBHelperTest extends GameTestBase {

    private static void track(String params) {
        // params is spliced in raw, so it must be a JSON object literal.
        PluginManager.invokeV("{\"class\":\"FBHelper\",\"method\":\"trackEvent\",\"params\":" + params + "}");
    }

    @Test
    public void sdkStartsWithTheActivityAndEventsAreLogged() {
        launch();
        // The SDK is initialized once, at launch.
        assertEquals(Arrays.asList("sdkInitialize com.brasafen.game"), logs("FacebookSdk"));

        track("{\"event_key\":\"register\",\"account_type\":\"google\"}");
        track("{\"event_key\":\"purchase\",\"currency\":\"CNY\",\"price\":\"6\",\"order_id\":\"o-1\"}");
        // tracking_price and tracking_currency override price and currency when present: 0.99 USD
        // is logged instead of 6 CNY.
        track("{\"event_key\":\"purchase\",\"tracking_currency\":\"USD\",\"tracking_price\":\"0.99\","
                + "\"currency\":\"CNY\",\"price\":\"6\",\"order_id\":\"o-2\"}");
        track("{\"event_key\":\"finishtutorial\",\"id\":\"step-3\"}");
        track("{\"event_key\":\"custome\",\"name\":\"boss_killed\",\"level\":12}");
        track("{\"event_key\":\"custome\",\"name\":\"opened_shop\"}");

        List<String> events = logs("AppEventsLogger");
        // activateApp is logged at launch, before any tracked event. A custome event without extra
        // keys is logged with no parameters.
        assertEquals(Arrays.asList(
                "activateApp com.brasafen.game",
                "logEvent fb_mobile_complete_registration {fb_registration_method=google}",
                "logEvent fb_mobile_purchase 6.0 {fb_content_id=o-1, fb_content_type=product, fb_currency=CNY, fb_num_items=1}",
                "logEvent fb_mobile_purchase 0.99 {fb_content_id=o-2, fb_content_type=product, fb_currency=USD, fb_num_items=1}",
                "logEvent fb_mobile_tutorial_completion {fb_content_id=step-3, fb_success=1}",
                "logEvent boss_killed {level=12}",
                "logEvent opened_shop"), events);
    }

    @Test
    public void eventsMissingTheirKeysAreSkipped() {
        launch();
        track("{\"account_type\":\"google\"}");
        track("{\"event_key\":\"register\"}");
        track("{\"event_key\":\"finishtutorial\"}");
        // No event_key, register without account_type and finishtutorial without id are all
        // skipped, leaving only activateApp.
        assertEquals(1, logs("AppEventsLogger").size());
    }

    @Test
    public void shareSendsTheLinkAndTellsTheScripts() {
        AppActivity activity = launch();
        PluginManager.invokeV("{\"class\":\"FBHelper\",\"method\":\"share\",\"params\":{\"url\":\"https://example.com/game\"}}");
        idle(0);
        assertEquals(Arrays.asList("share https://example.com/game"), logs("ShareDialog"));
        assertTrue(lastScript().startsWith("cc.ph.do(\"EventFBShareCallBack\", `{"));
        assertTrue(lastScript().contains("\"event\":\"shared\""));

        Intent request = new Intent(Intent.ACTION_SEND);
        activity.startActivityForResult(request, 64207);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        // The activity result reaches the callback manager with its request and result code; -1 is
        // RESULT_OK.
        assertEquals(Arrays.asList("onActivityResult 64207 -1"), logs("CallbackManager"));
    }
}
