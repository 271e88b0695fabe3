package org.brasafen.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brasafen.plugin.device.DeviceHelper;

import java.util.Collections;

import junit.framework.AssertionFailedError;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mivefen.game.AppActivity;
import org.mivefen.game.GameTestBase;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginNotifierJsTest extends GameTestBase {

    @Test
    public void pluginEventReachesTheScriptsOnTheUiThreadWithSenderAndEscapes() throws Exception {
        launch();
        DeviceHelper plugin = PluginManager.getPlugin(DeviceHelper.class);
        // Sends from a worker thread to show the script is posted to the main looper instead of
        // running at once.
        Thread worker = new Thread(() -> {
            try {
                plugin.notify("say \"hi\"", new JSONObject().put("text", "a`b${c}\\d"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        worker.start();
        worker.join();
        assertTrue(scripts().isEmpty());

        idle(0);
        // The event name is a quoted JS string. In the template literal, ` and $ get a backslash
        // and every backslash is doubled, so JSON's \\d becomes \\\\d. _sender names the plugin
        // class.
        assertEquals(Collections.singletonList(
                "cc.ph.do(\"say \\\"hi\\\"\", `{\"text\":\"a\\`b\\${c}\\\\\\\\d\",\"_sender\":\"DeviceHelper\"}`);"),
                scripts());
    }

    @Test
    public void pluginEventCarriesItsNameAndMustHaveAResult() {
        launch();
        DeviceHelper plugin = PluginManager.getPlugin(DeviceHelper.class);
        plugin.notify(new PluginEvent("ev").putResult(ApiResult.successed));
        assertEquals("cc.ph.do(\"ev\", `{\"result\":\"successed\",\"_sender\":\"DeviceHelper\"}`);", lastScript());

        try {
            // An event without a result fails before any script is sent, so the count stays at 1.
            plugin.notify(new PluginEvent("ev"));
            fail("an event without a result was sent");
        } catch (AssertionFailedError expected) {
            assertEquals(1, scripts().size());
        }
    }

    @Test
    public void eventsAreDroppedWithoutGlView() {
        // With no GL view, notify answers false and queues nothing.
        AppActivity noGlView = new AppActivity() {
            @Override
            public Cocos2dxGLSurfaceView getGLSurfaceView() {
                return null;
            }
        };
        PluginNotifierJs notifier = new PluginNotifierJs(noGlView);
        assertFalse(notifier.notify("ev", "{}"));
        assertFalse(notifier.notify("ev"));
        idle(0);
        assertTrue(scripts().isEmpty());
    }
}
