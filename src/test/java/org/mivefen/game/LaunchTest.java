package org.mivefen.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brasafen.libgame.R;
import com.brasafen.plugin.admob.ADMOBHelper;
import com.brasafen.plugin.appflyer.AFHelper;
import com.brasafen.plugin.device.DeviceHelper;
import com.brasafen.plugin.facebook.FBHelper;
import com.brasafen.plugin.facebookad.FBADHelper;
import com.brasafen.plugin.iab.GoogleIABHelp;
import com.brasafen.plugin.notifiacation.LocalNotification;

import org.brasafen.plugins.PluginManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends GameTestBase {

    @Test
    public void launchRegistersPluginsReadsManifestAndShowsSplash() {
        AppActivity activity = launch();

        // Each plugin is handed the activity that was just launched.
        for (Class<? extends org.brasafen.plugins.PluginListener> plugin : java.util.Arrays.asList(DeviceHelper.class,
                LocalNotification.class, GoogleIABHelp.class, ADMOBHelper.class, FBADHelper.class, FBHelper.class,
                AFHelper.class)) {
            assertSame(activity, PluginManager.getPlugin(plugin).mActivity);
        }
        // The flavor and channel come from the manifest.
        assertEquals("{\"flavor\":\"google\",\"channel\":\"googleplay\"}", PluginManager.getPackageData(""));
        // The AppsFlyer stub logs init before startTracking, and startTracking names the game's
        // package.
        assertEquals(java.util.Arrays.asList("init YOUR_APPSFLYER_DEV_KEY", "startTracking com.brasafen.game"),
                logs("AppsFlyerLib"));

        ViewGroup frame = activity.getFrameLayout();
        // The GL view sits at index 0, with the splash above it at index 1.
        assertSame(activity.getGLSurfaceView(), frame.getChildAt(0));
        assertSame(activity.findViewById(R.id.splash), frame.getChildAt(1));
        // With no colour set, the splash background is opaque black.
        assertEquals(0xff000000, ((ColorDrawable) frame.getChildAt(1).getBackground()).getColor());
        ImageView logo = activity.findViewById(R.id.splash_img_1);
        assertNotNull(logo.getDrawable());
        // A positive intrinsic width shows that a real image was loaded rather than an empty
        // drawable.
        assertTrue(logo.getDrawable().getIntrinsicWidth() > 0);
    }
}
