/*
 * Forwards game requests to the Facebook SDK for login, link sharing and analytics events. init
 * sets up the SDK, marks the app as activated and then calls initFacebook, which creates the
 * callback manager and share dialog and registers login and share callbacks on them. share and
 * onActivityResult use those static objects, so init must run first or they are null. trackEvent
 * reads an event_key from a JSON object and turns it into a matching Facebook app event. A
 * successful share is reported back through notify.
 */
package com.brasafen.plugin.facebook;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.brasafen.plugins.PluginListener;
import org.brasafen.plugins.PluginTrackListener;
import org.brasafen.plugins.TrackEventName;
import org.mivefen.game.GameActivity;

/**
 * FaceBook 插件
 * 登录
 * 分享
 * 数据统计
 */

public class FBHelper extends PluginListener implements PluginTrackListener {

    /**
     * Used as the log tag and also sent as help_name in the share success payload.
     */
    public static String TAG = "FBHelper";
    /**
     * Event name given to notify when a share succeeds.
     */
    public static String FBShareEvent = "EventFBShareCallBack";
    /**
     * Static and set only by initFacebook, so every instance shares it and the most recent init
     * replaces it.
     */
    public static ShareDialog shareDialog = null;
    /**
     * Receives the results of both the login and share dialogs; onActivityResult forwards results
     * to it.
     */
    public static CallbackManager callbackManager = null;


    @Override
    public void init(GameActivity activity, Context context, Bundle savedInstanceState) {
        super.init(activity, context, savedInstanceState);
        // The SDK is initialized and app activation is logged before initFacebook creates the
        // manager and dialog.
        FacebookSdk.sdkInitialize(mActivity);
        AppEventsLogger.activateApp(mActivity);
        initFacebook();

    }

    /**
     * Facebook 统计事件的集成
     */
    @Override
    public void trackEvent(JSONObject params) {
        // A missing key makes getString throw JSONException before logEvent is reached, so that
        // call logs nothing.
        try {
            // event_key chooses the branch; a name that matches no branch logs nothing.
            String name = params.getString("event_key");
            //facebook 注册
            if (name.equals(TrackEventName.EVENTNAME_REGISTER)) {
                AppEventsLogger logger = AppEventsLogger.newLogger(mActivity);
                Bundle parameters = new Bundle();
                parameters.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, params.getString("account_type"));
                logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, parameters);
                //facebook 登录
            } else if (name.equals(TrackEventName.EVENTNAME_LOGIN)) {
            }
            //Facebook 充值
            else if (name.equals(TrackEventName.EVENTNAME_PURCHASE)) {
                String currency, price;
                // tracking_currency/tracking_price 是facebook用于区分数据sdk的自定义字段,不传即使用currency/price字段
                if (params.has("tracking_currency")) {
                    currency = params.getString("tracking_currency");
                    price = params.getString("tracking_price");
                } else {
                    currency = params.getString("currency");
                    price = params.getString("price");
                }
                AppEventsLogger logger = AppEventsLogger.newLogger(mActivity);
                Bundle parameters = new Bundle();
                parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, params.getString("order_id"));
                parameters.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, 1);
                // The price string is parsed into the purchase amount, and the item count is fixed
                // at one.
                logger.logEvent(AppEventsConstants.EVENT_NAME_PURCHASED, Double.parseDouble(price), parameters);
                //Facebook 教学引导关卡
            } else if (name.equals(TrackEventName.EVENTNAME_FINISHTUTORIAL)) {
                AppEventsLogger logger = AppEventsLogger.newLogger(mActivity);
                Bundle parameters = new Bundle();
                // The tutorial id is sent as the content id, with the success flag set to 1.
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, params.getString("id"));
                parameters.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, 1);

                logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_TUTORIAL, parameters);
            } else if (name.equals(TrackEventName.EVENTNAME_CUSTOME)) {
                AppEventsLogger logger = AppEventsLogger.newLogger(mActivity);
                Bundle param = new Bundle();
                String eventName = params.getString("name");
                // Every key except name and event_key becomes a string parameter: {"event_key":…,
                // "name":"level_up", "level":5} logs level_up with level "5".
                Iterator<String> keysItr = params.keys();
                while (keysItr.hasNext()) {
                    String key = keysItr.next();
                    if (key.equals("name") || key.equals("event_key")) {
                        //忽略这两个key，一个是事件的名字，另一个是事件类型
                    } else {
                        String value = params.getString(key);
                        param.putString(key, value);
                    }
                }

                // If no extra keys were present, the event is logged with no parameter bundle.
                if (param.isEmpty()) {
                    Log.e(TAG, "\u8fdb\u5165Facebook\u7684\u7edf\u8ba1\u4e8b\u4ef6name: " + eventName + "   param\u662f\u7a7a\u7684");
                    logger.logEvent(eventName);

                } else {
                    Log.e(TAG, "\u8fdb\u5165Facebook\u7684\u7edf\u8ba1\u4e8b\u4ef6name: " + eventName + "   param" + param.toString() + "");
                    logger.logEvent(eventName, param);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before share or onActivityResult, because it creates the static callbackManager and
     * shareDialog that they use.
     */
    private void initFacebook() {
        callbackManager = CallbackManager.Factory.create();
        // Login outcomes show a toast only; nothing is sent back to the game.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {

                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        showToast("Login success");
                        loginResult.getAccessToken();

                    }

                    @Override
                    public void onCancel() {
                        showToast("Login cancel");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        showToast("Login failure");
                    }
                });
        // The dialog is tied to the activity and reports its results through the same
        // callbackManager.
        shareDialog = new ShareDialog(mActivity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {

            @Override
            public void onSuccess(Sharer.Result result) {
                //回调脚本执行
                Log.e(TAG, "Facebook share success\uff0cFacebook\u5206\u4eab\u6210\u529f");
                // Only a successful share notifies the game; cancel and error are only logged.
                FBHelper.this.notify(FBShareEvent, new HashMap<String, String>() {{
                    put("type", "share");
                    put("msg", "success");
                    put("event", "shared");
                    put("help_name", TAG);
                }});
            }

            @Override
            public void onCancel() {
                Log.e(TAG, "Facebook share cancel\uff0cFacebook\u5206\u4eab\u53d6\u6d88");
            }

            @Override
            public void onError(FacebookException error) {
                Log.e(TAG, "Facebook share failure\uff0cFacebook\u5206\u4eab\u5931\u8d25");
            }
        });
    }

    public void share(JSONObject params) {
        String path;
        try {
            // The url value is parsed into the link that the share dialog shows; if it is missing,
            // the error is logged and no dialog opens.
            path = params.getString("url");
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(path))
                    .build();
            shareDialog.show(content);

        } catch (JSONException e) {
            Log.e(TAG,"\u5206\u4eab\u5931\u8d25,Error:"+e.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes dialog results to callbackManager, which dispatches them to the login and share
        // callbacks registered in initFacebook.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "\u8fdb\u5165Facebook\u7684 ondestroy");

    }


}
