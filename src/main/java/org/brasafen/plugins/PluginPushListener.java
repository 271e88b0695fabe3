/*
 * Declares a push plugin's local-notification calls, each taking JSON parameters.
 */
package org.brasafen.plugins;

import org.json.JSONObject;

public interface PluginPushListener {

    void localNotification(JSONObject param);
    void removeNotificationWithUserData(JSONObject param);
    void clearLocalNotification(JSONObject param);
}
