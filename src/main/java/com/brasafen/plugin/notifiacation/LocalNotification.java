/*
 * Schedules and cancels local notifications by setting AlarmManager alarms whose broadcasts
 * AlarmReceiver turns into notifications. Each alarm is keyed by an id, which is either taken from
 * the caller's userdata or generated from a counter. The id is used as the pending intent request
 * code, which is how removal and clearing find the alarm again. onResume and onPause keep the
 * static isActive flag that AlarmReceiver checks before it shows anything.
 */
package com.brasafen.plugin.notifiacation;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;
import org.brasafen.plugins.PluginListener;
import org.brasafen.plugins.PluginPushListener;

public class LocalNotification extends PluginListener implements PluginPushListener {
    /**
     * -1 means no id has been generated yet; incrementAndGet makes the first generated id 0.
     */
    final private  int INIT_ID = -1;
    final private  AtomicInteger mIdCounter = new AtomicInteger(INIT_ID);
    public int mIconId = 0;

    public LocalNotification(int icon_id) {
        super();
        this.mIconId = icon_id;
    }

    public LocalNotification() {
        super();
    }


    /**
     * Shared with AlarmReceiver; false until the first onResume.
     */
    public static boolean isActive;

    @Override
    public void onResume(){
        isActive = true;
    }

    @Override
    public void onPause(){
        isActive = false;
    }


    @Override
    public void localNotification(final JSONObject params) {
        // An id of 0, the default when there is no userdata, tells startAlarm to generate one.
        mActivity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                try {
                    String repeat = "";
                    int id = 0;

                    // Without repeat, the alarm fires only once.
                    if(params.has("repeat")){
                        repeat = params.getString("repeat");
                    }

                    if(params.has("userdata")){
                        JSONObject userdata = params.getJSONObject("userdata");
                        id  = userdata.getInt("id");
                    }

                    // The title is always the app label; a missing text or interval throws here,
                    // and no alarm is set.
                    startAlarm(getAppName(), params.getString("text"), params.getInt("interval"), repeat,id);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void removeNotificationWithUserData(JSONObject params) {
        try {
            int id  = params.getInt("id");
            removeNotificationWithId(id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearLocalNotification(JSONObject params) {
        NotificationManager notificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        int loop_count;
        // With no generated ids, ids 0 to 500 are swept; otherwise ids from 0 up to the last
        // generated id are swept, so after three generated ids the counter is 2 and ids 0, 1 and 2
        // are checked. In both cases the counter is reset, so generation starts again at 0.
        if(mIdCounter.get() == INIT_ID){
            loop_count = 500;
            mIdCounter.set(INIT_ID);
        }
        else{
            loop_count = mIdCounter.get();
            mIdCounter.set(INIT_ID);
        }
        Log.w("Unity","began:" + loop_count + ">>>" + System.currentTimeMillis());

        // the counter holds the last id handed out, so include it
        for(int i = 0; i <= loop_count; i++){
            removeNotificationWithId(i);
        }
        Log.w("Unity","end:" + System.currentTimeMillis());
    }

    private boolean removeNotificationWithId(int id){
        Intent notificationIntent = new Intent(mActivity, AlarmReceiver.class);

        // Pending intent matching ignores extras, so this bare intent finds the alarm that
        // startAlarm set for the same id; FLAG_NO_CREATE returns null when none exists, and
        // nothing is cancelled then.
        PendingIntent broadcast = PendingIntent.getBroadcast(mActivity, id, notificationIntent, PendingIntent.FLAG_NO_CREATE);

        if (broadcast != null) {

            AlarmManager alarmManager = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(broadcast);
            return true;
        }

        return false;
    }

    public String getAppName(){
        int stringId = mContext.getApplicationInfo().labelRes;
        return mContext.getString(stringId);
    }

    /**
     * Atomic increment, so each call returns a new value until clearLocalNotification resets the
     * counter.
     */
    private int getID() {
        return mIdCounter.incrementAndGet();
    }

    private void startAlarm(String title, String message, int secondsFromNow, String repeat, int id){
        Log.i("Unity","startAlarm..." +title + "  " + message + "   " +secondsFromNow);
        AlarmManager alarmManager = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);

        Intent notificationIntent = new Intent(mActivity, AlarmReceiver.class);
        if(id == 0){
            // A generated id passes over ids that already have an alarm, such as user-given ones.
            do {
                id = getID();
            } while (PendingIntent.getBroadcast(mActivity, id, notificationIntent, PendingIntent.FLAG_NO_CREATE) != null);
        }
        notificationIntent.putExtra("title", title);
        notificationIntent.putExtra("message", message);
        // AlarmReceiver reads these exact extra keys.
        notificationIntent.putExtra("id", id);
        notificationIntent.putExtra("class", mActivity.getClass().getName());
        notificationIntent.putExtra("icon", this.mIconId);
        // FLAG_UPDATE_CURRENT puts the new extras into an existing pending intent with the same
        // id, and setting an alarm with that pending intent replaces its earlier alarm.
        PendingIntent broadcast = PendingIntent.getBroadcast(mActivity, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar cal = Calendar.getInstance();
        // Wall-clock trigger time: for example, 60 puts the trigger one minute after now.
        cal.add(Calendar.SECOND, secondsFromNow);

        if (repeat.isEmpty()) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), broadcast);
        } else {
            long repeatInterval = 0;
            if (repeat.equals("day")) {
                // 86,400,000 ms; all of these products fit in an int.
                repeatInterval = 1000 * 60 * 60 * 24;
            } else if (repeat.equals("hour")) {
                repeatInterval = 1000 * 60 * 60;
            } else if (repeat.equals("minute")) {
                repeatInterval = 1000 * 60;
            } else if (repeat.equals("second")) {
                repeatInterval = 1000;
            } else if (repeat.equals("weekday")) {
                // not accurate, ignores daylight savings etc, should be good enough
                repeatInterval = 1000 * 60 * 60 * 24 * 7;
            } else {
                // An unrecognized value leaves the interval at 0 and still reaches
                // setInexactRepeating.
                Log.e("Unity", "Invalid repeat interval:" + repeat);
            }
            // Inexact repeating lets the system shift delivery times to batch alarms, and
            // RTC_WAKEUP wakes the device.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), repeatInterval, broadcast);
        }
    }

}
