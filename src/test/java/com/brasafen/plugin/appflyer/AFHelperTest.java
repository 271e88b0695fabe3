package com.brasafen.plugin.appflyer;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.brasafen.plugins.PluginManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mivefen.game.GameTestBase;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AFHelperTest extends GameTestBase {

    private static void track(String params) {
        // params is spliced in raw, so it must be a JSON object literal.
        PluginManager.invokeV("{\"class\":\"AFHelper\",\"method\":\"trackEvent\",\"params\":" + params + "}");
    }

    @Test
    public void trackedEventsReachAppsFlyerWithTheirValues() {
        launch();
        track("{\"event_key\":\"register\",\"name\":\"reg\",\"account_type\":\"google\"}");
        track("{\"event_key\":\"login\",\"name\":\"in\"}");
        track("{\"event_key\":\"purchase\",\"name\":\"buy\",\"price\":\"4.99\",\"recharge_id\":\"r-1\","
                + "\"recharge_type\":\"gems\",\"currency\":\"USD\"}");
        track("{\"event_key\":\"finishtutorial\",\"name\":\"tut\"}");
        track("{\"event_key\":\"custome\",\"name\":\"boss_killed\",\"level\":12}");

        // init and startTracking are logged at launch. register, login, purchase and
        // finishtutorial map to af_ names; custome sends name as the event, with the other keys as
        // values.
        assertEquals(Arrays.asList(
                "init YOUR_APPSFLYER_DEV_KEY",
                "startTracking com.brasafen.game",
                "trackEvent af_complete_registration {af_registration_method=google}",
                "trackEvent af_login {}",
                "trackEvent af_purchase {af_content_id=r-1, af_content_type=gems, af_currency=USD, af_revenue=4.99}",
                "trackEvent af_tutorial_completion {}",
                "trackEvent boss_killed {level=12}"), logs("AppsFlyerLib"));
    }

    @Test
    public void eventsMissingNameOrWithABadPriceSendNothing() {
        launch();
        track("{\"event_key\":\"login\"}");
        track("{\"event_key\":\"purchase\",\"name\":\"buy\",\"price\":\"free\",\"recharge_id\":\"r-1\","
                + "\"recharge_type\":\"gems\",\"currency\":\"USD\"}");
        track("{\"event_key\":\"logout\",\"name\":\"out\"}");
        // Missing name, a non-numeric price and an unknown event_key each send nothing, leaving
        // only the two launch entries.
        assertEquals(2, logs("AppsFlyerLib").size());
    }
}
