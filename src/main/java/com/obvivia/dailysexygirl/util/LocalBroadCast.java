/*
 * Handles a broadcast and, unless the app's process is in the foreground, posts a high-priority
 * notification that opens HomeScreenActivity when tapped. On Android O and later the channel is
 * created before the notification is built, because a notification on an unregistered channel is
 * not shown there. The notification id and the request code are the same on every call, so a new
 * notification replaces the previous one instead of stacking.
 */
package com.obvivia.dailysexygirl.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.obvivia.dailysexygirl.BuildConfig;
import com.obvivia.dailysexygirl.R;
import com.obvivia.dailysexygirl.activity.HomeScreenActivity;

public class LocalBroadCast extends BroadcastReceiver {

    Context myContext;
    PendingIntent pendingIntent;

    @Override
    public void onReceive(Context context,  Intent intent) {

        myContext = context;

        Log.e("getRes--", "Notification");

        // Nothing is posted while the app is in the foreground; the check runs a second time only
        // for the log line.
        if (Constants.isAppOnForeground(context, BuildConfig.APPLICATION_ID)) {
            Log.e("IsApp--", "" + Constants.isAppOnForeground(context, BuildConfig.APPLICATION_ID));

        } else {


            String CHANNEL_ID = "notify_001";

            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Intent homeIntent = new Intent(context, HomeScreenActivity.class);
            // CLEAR_TOP reuses an existing HomeScreenActivity in the task and finishes the
            // activities above it.
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // FLAG_UPDATE_CURRENT keeps one PendingIntent for request code 100 and replaces its
            // extras with those of the latest intent.
            pendingIntent = PendingIntent.getActivity(context , 100, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


                int importance = NotificationManager.IMPORTANCE_HIGH;

                // Creating a channel whose id already exists changes nothing, so repeating this on
                // every broadcast has no further effect.
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "Daily Sexy Girl", importance);

                mNotificationManager.createNotificationChannel(mChannel);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();


            bigTextStyle.bigText(context.getResources().getString(R.string.notification_text));
            bigTextStyle.setBigContentTitle(context.getResources().getString(R.string.notification_title));
            builder.setContentIntent(pendingIntent);
            builder.setSmallIcon(R.drawable.logo);
            builder.setAutoCancel(true);
            builder.setContentTitle(context.getResources().getString(R.string.notification_title));
            builder.setContentText(context.getResources().getString(R.string.notification_text));
            // The LED stays on for 1000 ms and off for 5000 ms.
            builder.setLights(Color.WHITE, 1000, 5000);
            // The vibration waits 0 ms, buzzes 300 ms, pauses 300 ms, then buzzes 300 ms.
            builder.setVibrate(new long[]{0, 300, 300, 300});
            // The priority applies below Android O; from O on, the channel's importance decides
            // instead.
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setStyle(bigTextStyle);


            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            notificationManagerCompat.notify(100, builder.build());

        }

    }


}
