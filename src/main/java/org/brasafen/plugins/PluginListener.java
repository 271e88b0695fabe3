/*
 * Base class for plugins that PluginManager registers and drives. The manager calls start with the
 * Application, then init with the activity, then initSdk with the plugin's config entry, and then
 * the lifecycle hooks. The hooks here are empty defaults for subclasses to override. init records
 * the subclass's simple name, and the manager uses that name as this plugin's key, both for config
 * lookup and for routing calls by reflection. notify stamps the sender and forwards through the
 * notifier stored in PluginManager.
 */
package org.brasafen.plugins;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.mivefen.game.GameActivity;

public abstract class PluginListener {

    public GameActivity mActivity;
    public Context mContext;
    public PluginManager mManager;
    public String mClassName;
    /**
     * The runtime subclass. invokeWithResult looks up methods on it.
     */
    public Class mClass;


    public void start(Application self)
    {

    }

    public void init(GameActivity activity, Context context, Bundle savedInstanceState) {
        mClass = getClass();
        mActivity = activity;
        mContext = context;
        // The simple name, with no package. It must match the key in the initSdk config and the
        // "class" field of invoke requests.
        mClassName = getClass().getSimpleName();
    }

    /**
     * Converts the map to a JSONObject, then follows the JSONObject path below.
     */
    public void notify(String event, Map params) {
        notify(event, new JSONObject(params));
    }

    public void notify(String event, JSONObject params) {
        try {
            // Writes "_sender" into the caller's own object, so the caller's params gain that key.
            params.put("_sender", mClassName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // PluginManager.setNotifier must have run first, or getNotifier returns null here.
        PluginManager.getNotifier().notify(event, params.toString());
    }

    public void notify(String event) {
        notify(event, new JSONObject());
    }

    public void notify(PluginEvent event) {
        // Adds "_sender" but no "result". The notifier still requires putResult to have been
        // called before the event is serialized.
        event.put("_sender", mClassName);
        PluginManager.getNotifier().notify(event);
    }

    protected void showToast(final String message) {
        Log.d("PluginListener", "showToast:" + message);
        // Android toasts must be shown from the UI thread, so the call is posted there. mActivity
        // is set only by init.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Receives null when the whole config has no entry under this class's simple name.
     */
    public void initSdk(JSONObject config) {

    }

    public void onStart() {

    }

    public void onDestroy() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onRestart() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onBackPressed() {

    }

    public void onNewIntent(Intent newIntent) {

    }

    public void onSaveInstanceState(Bundle outState) {

    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    public void showAdBanner(JSONObject params){

    }

    public void showAdInterstitial(JSONObject params){

    }

    public void showAdVideo(JSONObject params){

    }


}
