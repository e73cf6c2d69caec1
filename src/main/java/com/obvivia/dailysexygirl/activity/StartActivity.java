/*
 * Entry screen: a tap on the start image schedules a daily repeating alarm aimed at
 * LocalBroadCast, then opens HomeScreenActivity after a 10 ms post.
 */
package com.obvivia.dailysexygirl.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.InterstitialAd;
import com.obvivia.dailysexygirl.R;
import com.obvivia.dailysexygirl.util.LocalBroadCast;

import java.util.Calendar;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {

    public static String ADS_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private InterstitialAd interstitialAd;

    ImageView iv_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        setupIds();
    }

    private void setupIds() {
        iv_start=findViewById(R.id.iv_start);
        iv_start.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.iv_start:
                // The alarm is scheduled again on every tap, before navigation.
                setAlarm();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent in=new Intent(StartActivity.this,HomeScreenActivity.class);
                        startActivity(in);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                }, 10);
                break;
        }
    }

    /**
     * Targets today at 10:00:15, keeping the current millisecond. If that time has already passed,
     * AlarmManager delivers the first alarm right away. Example: a tap at 14:00 triggers the
     * receiver at once, and later deliveries follow at daily intervals.
     */
    public void setAlarm()
    {
        // Set the alarm to start at 10:00:15 today
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 15);
        Log.e("alarm--","h");
        Intent alarmIntent = new Intent(StartActivity.this, LocalBroadCast.class);
        // Request code 100 with the same intent yields the same PendingIntent, so a later tap
        // replaces the earlier alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 100, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC_WAKEUP below counts wall-clock time and wakes the device; on recent platforms
        // repeating alarms are inexact, so delivery may drift.
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Repeats once a day.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
