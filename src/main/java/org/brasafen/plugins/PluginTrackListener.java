package org.brasafen.plugins;

import org.json.JSONObject;

/**
 * Tracking operations, each taking a JSON payload.
 */
public interface PluginTrackListener {

    /**
     * Tracks one event; which keys params must carry depends on the implementation.
     */
    void trackEvent(JSONObject params);
}
