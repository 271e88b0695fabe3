package com.brasafen.plugin.appflyer;

import android.app.Application;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.brasafen.plugins.PluginListener;
import org.brasafen.plugins.PluginTrackListener;
import org.brasafen.plugins.TrackEventName;

/**
 * Bridges the game's track calls to the AppsFlyer SDK and receives its attribution callbacks. Only
 * the event keys listed in trackEvent are forwarded; any other key is ignored.
 */
public class AFHelper extends PluginListener implements AppsFlyerConversionListener, PluginTrackListener {
    private static String TAG = "AFHelper";
    private String mAppKey;
    public AFHelper(String appKey) {
        mAppKey = appKey;
    }

    @Override
    public void start(Application application) {
        Log.d(TAG, "[start] appkey:" + mAppKey);
        // The SDK is initialised with the app key before tracking starts. This object is also
        // passed in as the conversion listener, so the empty callbacks below receive the results.
        AppsFlyerLib.getInstance().init(mAppKey, this);
        AppsFlyerLib.getInstance().startTracking(application);
    }

    @Override
    public void onInstallConversionDataLoaded(Map<String, String> map) {
    }

    @Override
    public void onInstallConversionFailure(String s) {
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> map) {
    }

    @Override
    public void onAttributionFailure(String s) {
    }

    @Override
    public void trackEvent(JSONObject data) {
        Log.e(TAG, "进入appflyer的trackevent");
        try {
            // "event_key" and "name" are read for every event. If either is missing, a
            // JSONException is thrown and nothing is sent, even for event types that never use the
            // name.
            String eventKey = data.getString("event_key");
            String eventLabel = data.getString("name");
            Log.d(TAG, "[trackEvent] event_type:" + eventKey + "  name:" + eventLabel);
            if(eventKey.equals(TrackEventName.EVENTNAME_REGISTER)) {
                String account_type = data.getString("account_type");
                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_registration_method", account_type);
                // AppsFlyer's predefined registration event, with the account type as the
                // registration method.
                AppsFlyerLib.getInstance().trackEvent(mContext, "af_complete_registration", eventValue);
            } else if(eventKey.equals(TrackEventName.EVENTNAME_LOGIN)){
                Map<String, Object> eventValue = new HashMap<String, Object>();
                AppsFlyerLib.getInstance().trackEvent(mContext, "af_login", eventValue);
            } else if(eventKey.equals(TrackEventName.EVENTNAME_PURCHASE)) {
                Map<String, Object> eventValue = new HashMap<String, Object>();
                // getDouble also accepts a numeric string. For example, "4.99" gives 4.99. A
                // missing or non-numeric price throws, and the purchase is dropped.
                eventValue.put("af_revenue", data.getDouble("price"));
                eventValue.put("af_content_id", data.getString("recharge_id"));
                eventValue.put("af_content_type", data.getString("recharge_type"));
                eventValue.put("af_currency", data.getString("currency"));
                AppsFlyerLib.getInstance().trackEvent(mContext, "af_purchase", eventValue);
            }
            else if(eventKey.equals(TrackEventName.EVENTNAME_FINISHTUTORIAL)) {
                Map<String, Object> eventValue = new HashMap<String, Object>();
                AppsFlyerLib.getInstance().trackEvent(mContext, "af_tutorial_completion", eventValue);
            }
            else if(eventKey.equals(TrackEventName.EVENTNAME_CUSTOME)) {
                String eventName = data.getString("name");
                Map<String, Object> eventValue = new HashMap<String, Object>();
                // Every field except "name" and "event_key" becomes an event parameter. For
                // example, {"event_key":…,"name":"boss","lvl":3} sends "boss" with lvl="3".
                Iterator<String> keysItr = data.keys();
                while(keysItr.hasNext()) {
                    String key = keysItr.next();
                    if(key.equals("name") || key.equals("event_key")) continue;
                    // getString turns non-string values into text, so every custom parameter value
                    // is sent as a string.
                    String value = data.getString(key);
                    eventValue.put(key, value);
                }
                AppsFlyerLib.getInstance().trackEvent(mContext, eventName, eventValue);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        Log.e(TAG, "进入appflyer的 ondestroy");
    }

}
