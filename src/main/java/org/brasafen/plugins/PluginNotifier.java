/*
 * Base for sinks that deliver plugin events to the game, either by name with an optional string
 * payload or as a PluginEvent.
 */
package org.brasafen.plugins;

import org.mivefen.game.GameActivity;

abstract public class PluginNotifier {
    public GameActivity mActivity;

    public PluginNotifier(GameActivity activity) {
        mActivity = activity;
    }

    abstract boolean notify(String event, String params);
    abstract boolean notify(PluginEvent event);
    abstract boolean notify(String event);
}
