package org.mivefen.game;

import android.view.View;
import android.widget.ImageView;

import com.brasafen.libgame.R;

import org.brasafen.plugins.PluginListener;
import org.brasafen.plugins.PluginManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches AppActivity as the launcher in the Android host here (Robolectric), after
 * the manifest's AppApplication, and prints the log and what the screen shows. Not part of the
 * test suite; run it with: mvn -q test -Dtest=GameLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher extends GameTestBase {

    @Test
    public void start() throws Exception {
        AppActivity activity = launch();
        // Runs one second of main-looper time so delayed startup tasks finish before the log is
        // printed.
        idle(1000);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        System.out.println("--- screen ---");
        View splash = activity.findViewById(R.id.splash);
        ImageView logo = activity.findViewById(R.id.splash_img_1);
        System.out.println("splash: " + (splash == null ? "none" : "shown, splash_logo.jpg "
                + logo.getDrawable().getIntrinsicWidth() + "x" + logo.getDrawable().getIntrinsicHeight()
                + " above the GL view"));
        // listeners is private and static in PluginManager, so it is read through reflection.
        java.lang.reflect.Field listeners = PluginManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        for (Object plugin : (Iterable<?>) listeners.get(null)) {
            System.out.println("plugin registered: " + ((PluginListener) plugin).mClassName);
        }
        System.out.println("package data: " + PluginManager.getPackageData(""));
    }
}
