/*
 * Posts a notification when an alarm scheduled by LocalNotification fires, unless
 * LocalNotification.isActive shows the game is in the foreground. It reads the title, message,
 * icon, id and activity class name from the broadcast extras, and tapping the notification reopens
 * that activity.
 */
package com.brasafen.plugin.notifiacation;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("Unity","Alarm Recieved!" + LocalNotification.isActive);

        // An alarm that fires while the game is active is dropped, with no notification.
        if(!LocalNotification.isActive) {

            Bundle bb = intent.getExtras();

            String message = bb.getString("message");
            String title = bb.getString("title");
            int icon = bb.getInt("icon");
            int id = bb.getInt("id");
            String classname = bb.getString("class");

            Class<?> clazz = null;
            try {
                // If the class cannot be found, clazz stays null and the intent has no target
                // activity.
                clazz = Class.forName(classname);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            Intent resultIntent = new Intent(context, clazz );
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
            // Using the notification id as the request code keeps the pending intents of different
            // notifications separate.
            PendingIntent pending = PendingIntent.getActivity(context, id, resultIntent, PendingIntent.FLAG_ONE_SHOT);

            // An icon of 0 means none was passed, so a drawable named "icon" in the app package is
            // tried; it is still 0 if no such drawable exists.
            if(icon == 0) icon = context.getResources().getIdentifier("icon", "drawable", context.getPackageName());
            if(icon == 0) Log.e("Unity", "The icon invalid, you won't receive notification");

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(icon)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pending);

            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Posting with the same id replaces an earlier notification that has that id.
            notificationManager.notify(id/* ID of notification */, notificationBuilder.build());

        }

    }

}
