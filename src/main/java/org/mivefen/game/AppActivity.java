package org.mivefen.game;

import org.brasafen.plugins.PluginNotifierJs;

/**
 * The launcher activity: the game's events go to its scripts through PluginNotifierJs.
 */
public class AppActivity extends GameActivity {

	@Override
	public void onGameInit(GameConfig pConfig) {
		// Game notifications go to the scripts through this activity.
		pConfig.notifier = new PluginNotifierJs(this);
	}
}
