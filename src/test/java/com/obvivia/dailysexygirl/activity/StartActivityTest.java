/*
 * Tests the launch screen and the reminder receiver. Tapping start must schedule a daily
 * RTC_WAKEUP alarm at 10:00:15 today that fires LocalBroadCast. It must then open
 * HomeScreenActivity with the push_left_in animation. The receiver must post notification 100 only
 * when the app's process is not in the foreground.
 */
package com.obvivia.dailysexygirl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.obvivia.dailysexygirl.R;
import com.obvivia.dailysexygirl.util.LocalBroadCast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void startSetsDailyAlarmAndOpensHome() {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        activity.findViewById(R.id.iv_start).performClick();

        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        // expected keeps today's date and the current milliseconds, and comparing whole seconds
        // drops them. For example, a run at 14:23:07.482 expects 10:00:15.482, which matches any
        // trigger from 10:00:15.000 to 10:00:15.999 today, even though that time has passed.
        Calendar expected = Calendar.getInstance();
        expected.set(Calendar.HOUR_OF_DAY, 10);
        expected.set(Calendar.MINUTE, 0);
        expected.set(Calendar.SECOND, 15);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(expected.getTimeInMillis() / 1000, alarm.getTriggerAtMs() / 1000);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The alarm's pending intent must target LocalBroadCast, the receiver tested below.
        assertEquals(LocalBroadCast.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // The home screen is expected only after a short main-looper delay, so the looper is idled
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeScreenActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(R.anim.push_left_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void reminderNotifiesOnlyInTheBackground() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // A process entry with the app's own package name, marked IMPORTANCE_FOREGROUND, makes the
        // app count as visible, so no notification is expected.
        ActivityManager.RunningAppProcessInfo foreground = new ActivityManager.RunningAppProcessInfo(
                context.getPackageName(), 1, null);
        foreground.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(activityManager).setProcesses(Collections.singletonList(foreground));
        // The same empty intent is sent both times, so only the process list decides the outcome.
        new LocalBroadCast().onReceive(context, new Intent());
        assertNull(shadowOf(notificationManager).getNotification(100));

        // With no processes listed, the app counts as in the background, and id 100 must be posted
        // on channel notify_001.
        shadowOf(activityManager).setProcesses(Collections.emptyList());
        new LocalBroadCast().onReceive(context, new Intent());
        Notification notification = shadowOf(notificationManager).getNotification(100);
        assertEquals("notify_001", notification.getChannelId());
        assertEquals(context.getString(R.string.notification_title), shadowOf(notification).getContentTitle());
        assertEquals(context.getString(R.string.notification_text), shadowOf(notification).getContentText());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeScreenActivity.class.getName(), tap.getComponent().getClassName());
        // Tapping the notification must launch the home screen through an activity PendingIntent.
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
    }
}
