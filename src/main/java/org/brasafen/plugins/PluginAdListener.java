package org.brasafen.plugins;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for ad plugins. The event names used to report ad results come from the plugin's config
 * passed to initSdk.
 */
abstract public class PluginAdListener extends PluginListener {


    protected String AD_BANNER = "banner";
    protected String AD_INTERSTITIAL = "interstitial";
    protected String AD_VIEDO = "video";
    protected String AD_NATIVE = "nativeAd";


    protected String mAdEvent;
    protected String mAdInitEvent;

    @Override
    public void initSdk(JSONObject params) {
        // If either key is missing, getString throws and the remaining fields stay null. A null
        // params (no config for this class) leaves them all null.
        if (params == null) {
            return;
        }
        try {
            mAdInitEvent = params.getString("ad_init_event");
            mAdEvent = params.getString("ad_event");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    abstract public void loadAd(JSONObject param);
    abstract public void showAd(JSONObject param);

    abstract public boolean isAdVaild(JSONObject param);
    abstract public void hideAd(JSONObject param);

    abstract public void clickNativeAd(JSONObject param);
}
