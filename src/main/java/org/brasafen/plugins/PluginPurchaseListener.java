/*
 * Declares a purchase plugin's calls, each taking JSON parameters.
 */
package org.brasafen.plugins;

import org.json.JSONObject;

public interface PluginPurchaseListener {

    void purchase(JSONObject params);
    void purchasedFinish(JSONObject param);
}
