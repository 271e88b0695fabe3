/*
 * Static hub for every registered plugin listener. It forwards application and activity lifecycle
 * calls to each listener in registration order, and gives each listener its own slice of a JSON
 * config. It also routes method calls written as JSON to listeners by reflection. The expected
 * call order is addListener, then start, then init, then initSdk, because init fills both
 * mActivity and each listener's mClassName, which the later calls depend on. It also keeps the
 * flavor and channel names and the launching intent's URL, so the game side can query them.
 */
package org.brasafen.plugins;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.mivefen.game.GameActivity;

public class PluginManager {

    private static String TAG = "PluginManager";
    private static PluginNotifier mNotifier;
    /**
     * Registration order sets the order of every fan-out loop. getPlugin and single-class
     * invocation use the first listener whose name matches.
     */
    private static ArrayList<PluginListener> listeners = new ArrayList<>();
    public static GameActivity mActivity;
    /**
     * handleIntent sets this, getAppOpenedParams reads it, and clearAppOpenedParams resets it to
     * null.
     */
    public static JSONObject mIntentUrlData = null;

    public static class PackageConfig {
        public String FlavorName = "unknown";
        public String ChannelName = "unknown";
    }

    /**
     * Both names stay "unknown" until one of the start overloads runs.
     */
    public static PackageConfig config = new PackageConfig();

    public static void setNotifier(PluginNotifier notifier) {
        mNotifier = notifier;
    }

    public static PluginNotifier getNotifier() {
        return mNotifier;
    }

    public static void addListener(PluginListener listener) {
        listeners.add(listener);
    }

    public static PackageConfig getConfig() {
        return config;
    }

    /**
     * Reads both names from the application's manifest meta-data. If a key is absent,
     * Bundle.getString yields null, and that null is stored in config.
     */
    public static void start(Application self)
    {

        try {
            Bundle data = self.getPackageManager().getApplicationInfo(
                    self.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            String flavorName = data.getString("GAME_FLAVOR_NAME");
            String channelName = data.getString("GAME_CHANNEL_NAME");
            PluginManager.start(self, flavorName, channelName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites config first, so listeners can read the names from their own start.
     */
    public static void start(Application self, String flavorName, String channelName)
    {
        config.FlavorName = flavorName;
        config.ChannelName = channelName;

        for (PluginListener listener : listeners) {
            listener.start(self);
        }
    }

    /**
     * Each listener's init must run before the other routing methods, because they dereference
     * mClassName. The intent is read last, so the URL that launched the activity is kept.
     */
    public static void init(GameActivity activity, Context context, Bundle savedInstanceState) {
        mActivity = activity;
        for (PluginListener listener : listeners) {
            listener.init(activity, context, savedInstanceState);
        }

        handleIntent(activity.getIntent());
    }

    /**
     * Matches by simple name, so two listener classes with the same simple name in different
     * packages are indistinguishable. Returns null when nothing matches.
     */
    public static <T extends PluginListener> T getPlugin(Class<T> pClass) {
        T ret = null;
        String className = pClass.getSimpleName();
        for (PluginListener listener : listeners) {
            if (listener.mClassName.equals(className))
            {
                ret = (T)listener;
                break;
            }
        }
        return ret;
    }

    /**
     * Only an intent that carries a data URI replaces the stored value, so an intent without one
     * keeps the previous entry. Example: a VIEW intent with a URI produces
     * {"action":"android.intent.action.VIEW","url":"<uri string>"}.
     */
    private static void handleIntent(Intent intent)
    {
        Uri urlData = intent.getData();

        if ( urlData != null ) {
            JSONObject data = new JSONObject();
            try {
                data.put("action", intent.getAction());
                data.put("url", urlData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mIntentUrlData = data;
        }
    }

    /**
     * Returns, for example, {"flavor":"unknown","channel":"unknown"} before start has run.
     */
    public static String getPackageData(String o)
    {
        JSONObject data = new JSONObject();
        try {
            data.put("flavor", config.FlavorName);
            data.put("channel", config.ChannelName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }

    /**
     * Returns the empty string, not "{}", when no URL has been captured.
     */
    public static String getAppOpenedParams(String o)
    {
        return mIntentUrlData == null ? "" : mIntentUrlData.toString();
    }

    public static void clearAppOpenedParams(String o)
    {
        mIntentUrlData = null;
    }

    public static void initSdk(String config) {
        Log.d(TAG, "initSdk:" + config);
        // Dereferences mActivity, so init must have run first.
        mActivity.remvoeSplashScreen();

        try {
            // Expects one object keyed by listener simple name, such as {"PluginFoo":{...}}.
            // PluginFoo then gets its inner object and every other listener gets null. If the
            // string does not parse, no listener receives initSdk. If a matching value is not an
            // object, getJSONObject throws and the loop stops there, so later listeners are
            // skipped.
            JSONObject allConfigs = new JSONObject(config);

            for (PluginListener listener : listeners) {
                if (allConfigs.has(listener.mClassName)) {
                    JSONObject spConfig = allConfigs.getJSONObject(listener.mClassName);
                    listener.initSdk(spConfig);
                } else {
                    listener.initSdk(null);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void vibrate(String params){
        try {
            JSONObject obj = new JSONObject(params);
            // The default duration is 300 ms. A "time" key overrides it in milliseconds. A
            // malformed params string cancels the vibration.
            long time = 300;

            if(obj.has("time")){
                time = obj.getLong("time");
            }

            Vibrator vib = (Vibrator) PluginManager.mActivity.getSystemService(Context.VIBRATOR_SERVICE);
            if(vib != null){
                vib.vibrate(time);
            }
        } catch (JSONException e) {
            //not vib
        }
    }

    /**
     * Each lifecycle forwarder calls every listener in registration order. An exception thrown by
     * one listener stops the listeners after it.
     */
    public static void onStart() {
        for (PluginListener listener : listeners) {
            listener.onStart();
        }
    }

    public static void onDestroy() {
        for (PluginListener listener : listeners) {
            listener.onDestroy();
        }
    }

    public static void onResume() {
        for (PluginListener listener : listeners) {
            listener.onResume();
        }
    }

    public static void onPause() {
        for (PluginListener listener : listeners) {
            listener.onPause();
        }
    }

    public static void onStop() {
        for (PluginListener listener : listeners) {
            listener.onStop();
        }
    }

    public static void onRestart() {
        for (PluginListener listener : listeners) {
            listener.onRestart();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (PluginListener listener : listeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onBackPressed() {
        for (PluginListener listener : listeners) {
            listener.onBackPressed();
        }
    }

    public static void onNewIntent(Intent newIntent) {
        // The stored URL is updated before listeners see the new intent, so they can query it
        // through getAppOpenedParams.
        handleIntent(newIntent);
        for (PluginListener listener : listeners) {
            listener.onNewIntent(newIntent);
        }
    }

    public static void onSaveInstanceState(Bundle outState) {
        for (PluginListener listener : listeners) {
            listener.onSaveInstanceState(outState);
        }
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        for (PluginListener listener : listeners) {
            listener.onConfigurationChanged(newConfig);
        }
    }

    public static void onRestoreInstanceState(Bundle savedInstanceState) {
        for (PluginListener listener : listeners) {
            listener.onRestoreInstanceState(savedInstanceState);
        }
    }

    /**
     * The request is {"class":"Name","method":"m","params":{...}}. "method" and "params" are
     * required, and "class" is optional. With a class, only the first listener of that simple name
     * is called and its return value is returned. Without one, every listener is called, results
     * are discarded, and null is returned. getMethod needs a public method whose single parameter
     * is a JSONObject.
     */
    public static Object invokeWithResult(String jsonObj)
    {
        Log.d(TAG, "invoke:" + jsonObj);

        Object ret = null;
        JSONObject requestJson = null;
        String className = "";
        String functionName = "";
        JSONObject params = null;
        try {
            requestJson = new JSONObject(jsonObj);
            if(requestJson.has("class"))
            {
                className = requestJson.getString("class");
            }

            functionName = requestJson.getString("method");
            params = requestJson.getJSONObject("params");
            try {
                // In broadcast mode, the first listener that lacks the method throws
                // NoSuchMethodException. That exception is caught outside the loop, so the
                // listeners after it are not called.
                for (PluginListener listener : listeners) {

                    if(!className.isEmpty())
                    {
                        if(listener.mClassName.equals(className))
                        {
                            ret = listener.mClass.getMethod(functionName, params.getClass()).invoke(listener, params);
                            break;
                        }
                    }
                    else
                    {
                        // without a class name the method is invoked on every listener
                        listener.mClass.getMethod(functionName, params.getClass()).invoke(listener, params);
                    }

                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return ret;
    }

    public static void invokeV(String jsonObj)
    {
        invokeWithResult(jsonObj);
    }

    public static boolean invokeZ(String jsonObj)
    {
        Object ret = invokeWithResult(jsonObj);
        // Null becomes false. A non-Boolean return value throws ClassCastException.
        return ret != null ? (Boolean)ret : false;
    }

    public static String invokeForString(String jsonObj)
    {
        Object ret = invokeWithResult(jsonObj);
        // Null becomes "". The target method must return a String, or the cast throws.
        return ret != null ? (String)ret : "";
    }
}
