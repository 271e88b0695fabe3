/*
 * Declares a crash-reporting plugin's calls, each taking a JSON parameter object.
 */
package org.brasafen.plugins;

import org.json.JSONObject;

public interface PluginCrashReportingListener {

    void setUserData(JSONObject params);
    void sendException(JSONObject params);
    void sendLog(JSONObject params);
}
