package org.brasafen.plugins;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for login plugins. Event names come from the EVENT_INITSDK and EVENT_LOGIN config keys.
 */
abstract public class PluginLoginListener extends PluginListener {

    protected String mInitSdkEvent;
    protected String mLoginEvent;

    public void initSdk(JSONObject params) {
        // A missing key leaves the later field null. A null params leaves both null.
        if (params == null) {
            return;
        }
        try {
            mInitSdkEvent = params.getString("EVENT_INITSDK");
            mLoginEvent = params.getString("EVENT_LOGIN");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    abstract public void login(JSONObject params);

}
