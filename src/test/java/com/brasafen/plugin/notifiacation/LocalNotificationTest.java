package com.brasafen.plugin.notifiacation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.brasafen.plugins.PluginManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mivefen.game.AppActivity;
import org.mivefen.game.GameTestBase;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest extends GameTestBase {

    private static void call(String method, String params) {
        // params is spliced in raw; the idle lets the alarm register before it is inspected.
        PluginManager.invokeV("{\"class\":\"LocalNotification\",\"method\":\"" + method + "\",\"params\":" + params + "}");
        idle(0);
    }

    private static ShadowAlarmManager alarms(Context context) {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    private static ShadowAlarmManager.ScheduledAlarm schedule(Context context, String params) {
        call("localNotification", params);
        return alarms(context).peekNextScheduledAlarm();
    }

    @Test
    public void alarmFiringWhileGameIsPausedShowsTheNotification() throws Exception {
        AppActivity activity = launch();
        long now = System.currentTimeMillis();
        ShadowAlarmManager.ScheduledAlarm alarm = schedule(activity,
                "{\"text\":\"Come back\",\"interval\":90,\"userdata\":{\"id\":7}}");
        // interval is in seconds: 90 schedules about 90 000 ms ahead, within 2 s.
        assertEquals(now + 90_000, alarm.getTriggerAtMs(), 2_000);
        // Without repeat the alarm fires only once.
        assertEquals(0, alarm.getIntervalMs());

        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        alarm.operation.send();
        idle(0);
        // While the game is in the foreground, a firing alarm shows nothing.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        controller.pause();
        alarm.operation.send();
        idle(0);
        // userdata id 7 becomes the notification id, and the title is the app name.
        Notification shown = shadowOf(notifications).getNotification(7);
        assertEquals("Brasafen Game", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(activity.getResources().getIdentifier("icon", "drawable", activity.getPackageName()),
                shown.icon);
    }

    @Test
    public void repeatingAlarmsUseTheirIntervalAndGeneratedIds() {
        AppActivity activity = launch();
        String[] repeats = {"day", "hour", "minute", "second", "weekday"};
        // Each repeat name maps to a period: day 86 400 000 ms, weekday 604 800 000 ms, which is
        // one week.
        long[] intervals = {86_400_000L, 3_600_000L, 60_000L, 1_000L, 604_800_000L};
        for (String repeat : repeats) {
            call("localNotification", "{\"text\":\"t\",\"interval\":5,\"repeat\":\"" + repeat + "\"}");
        }
        assertEquals(repeats.length, alarms(activity).getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms(activity).getScheduledAlarms()) {
            // Without a userdata id the request codes run 0 to 4 in scheduling order, so they
            // index the arrays.
            int id = shadowOf(alarm.operation).getRequestCode();
            assertEquals(repeats[id], intervals[id], alarm.getIntervalMs());
        }
    }

    @Test
    public void alarmsAreCancelledByIdOrAll() {
        AppActivity activity = launch();
        schedule(activity, "{\"text\":\"a\",\"interval\":60,\"userdata\":{\"id\":7}}");
        schedule(activity, "{\"text\":\"b\",\"interval\":60,\"userdata\":{\"id\":8}}");
        call("removeNotificationWithUserData", "{\"id\":7}");
        // Removing by userdata id cancels only that alarm.
        assertEquals(1, alarms(activity).getScheduledAlarms().size());
        call("clearLocalNotification", "{}");
        assertTrue(alarms(activity).getScheduledAlarms().isEmpty());

        schedule(activity, "{\"text\":\"c\",\"interval\":60}");
        schedule(activity, "{\"text\":\"d\",\"interval\":60}");
        // Alarms with generated ids are also cleared by clearLocalNotification.
        assertEquals(2, alarms(activity).getScheduledAlarms().size());
        call("clearLocalNotification", "{}");
        assertTrue(alarms(activity).getScheduledAlarms().isEmpty());

        schedule(activity, "{\"text\":\"e\",\"interval\":60,\"userdata\":{\"id\":9}}");
        call("clearLocalNotification", "{}");
        assertTrue(alarms(activity).getScheduledAlarms().isEmpty());
    }
}
