package org.mivefen.game;

import android.app.Application;

import com.brasafen.game.R;
import com.brasafen.plugin.admob.ADMOBHelper;
import com.brasafen.plugin.appflyer.AFHelper;
import com.brasafen.plugin.device.DeviceHelper;
import com.brasafen.plugin.facebook.FBHelper;
import com.brasafen.plugin.facebookad.FBADHelper;
import com.brasafen.plugin.iab.GoogleIABHelp;
import com.brasafen.plugin.notifiacation.LocalNotification;

import org.brasafen.plugins.PluginManager;

/**
 * Registers the plugins, then starts them with the flavor and channel of the manifest.
 */
public class AppApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Registered in Application.onCreate, so the plugins exist before any activity starts.
		PluginManager.addListener(new DeviceHelper());
		PluginManager.addListener(new LocalNotification());
		PluginManager.addListener(new GoogleIABHelp(getString(R.string.iab_license_key)));
		PluginManager.addListener(new ADMOBHelper(getString(R.string.admob_app_id), getString(R.string.admob_banner_id)));
		PluginManager.addListener(new FBADHelper());
		PluginManager.addListener(new FBHelper());
		// This key is read from the AppsFlyer plugin's own R class, not the game's.
		PluginManager.addListener(new AFHelper(getString(com.brasafen.plugin.afhelper.R.string.af_app_key)));
		// Called only after every addListener above.
		PluginManager.start(this);
	}
}
