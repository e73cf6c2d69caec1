/*
 * Shared helpers and static state: date strings in one dd-MMM-yy pattern, a two-column CSV raw
 * resource loaded into a key-to-value map, a Snackbar helper, a signing-certificate hash, a
 * foreground check and Volley image loading. getLastSevenDays sets the shared calendar and then
 * calls getNextWeek, which advances it, so getNextWeek depends on that calendar already being set.
 * The map, the list and the calendar are static, so every caller shares and overwrites the same
 * objects.
 */
package com.obvivia.dailysexygirl.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.android.material.snackbar.Snackbar;
import com.obvivia.dailysexygirl.BuildConfig;
import com.obvivia.dailysexygirl.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Constants {


    public  static String BASE_URL="http://www.image-server.example/daily/";
    public  static String BLOG_URL="https://www.app-site.example/blog/";
    public  static String PRIVACY_URL="https://www.app-site.example/privacy.html";

    public static final String MY_PREFS = "lang";
    public static InputStream inputStream;
    /**
     * accessRawdata fills this map and never clears it, so repeated calls merge into it and a
     * later line with the same key replaces the earlier value.
     */
    public static HashMap<String, String> hashMap = new HashMap<>();
    public static String[] ids;
    static Snackbar snackbar;
    static ArrayList<String> previousList = new ArrayList<>();
    private static Calendar calendar;



    public static String getCurrentDate() {

        Calendar c = Calendar.getInstance();
        Date date = c.getTime();

        // This uses the same pattern as getNextWeek, so strings for the same day compare equal.
        // The month abbreviation follows the default locale.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yy");

        return df.format(date);
    }

    public static HashMap<String, String> accessRawdata(Activity activity) {

        inputStream = activity.getResources().openRawResource(R.raw.date_code_new);

        String line = "";
        // The reader, and the raw stream under it, are closed when the read ends or fails.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            while ((line = reader.readLine()) != null) {
                //Split values by commas
                ids = line.split(",");

                try {
                    // A line with fewer than two fields, such as "key" or "key," (split drops
                    // trailing empty fields), throws ArrayIndexOutOfBoundsException here and is
                    // only logged. Fields after the second are ignored.
                    hashMap.put(ids[0], ids[1]);

                } catch (Exception e) {
                    Log.e("column 2", e.toString());
                }
            }

        } catch (IOException ex) {
            // Read failures surface as an unchecked exception, so callers are not forced to catch
            // them.
            throw new RuntimeException("Error in reading CSV file: " + ex);
        }

        return hashMap;
    }


    // method to show snackBar
    public static void showSnackBar(String msg, RelativeLayout relativeLayout) {
        // The snackbar is kept in the static field so the Ok action can dismiss it. A later call
        // replaces the field, so an older snackbar's Ok button then dismisses the newest one.
        snackbar = Snackbar
                .make(relativeLayout, msg, Snackbar.LENGTH_LONG)
                .setAction("Ok", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        snackbar.dismiss();
                    }
                });

        snackbar.show();

    }


    public static ArrayList<String> getNextWeek() {

        // Every call returns the same list object, so clearing it here also empties any list a
        // previous caller kept.
        previousList.clear();

        DateFormat df = new SimpleDateFormat("dd-MMM-yy");

        // i runs from 0 to 7, which gives eight dates starting with the calendar's current day.
        // The calendar is left eight days later, so a second call continues from there.
        for (int i = 0; i <= 7; i++) {
            previousList.add(df.format(calendar.getTime()));
            calendar.add(Calendar.DATE, 1);
        }

        return previousList;
    }


    public static ArrayList<String> getLastSevenDays() {

        calendar = Calendar.getInstance();
        // Starting eight days back, getNextWeek yields the eight days from today minus 8 through
        // yesterday.
        calendar.add(Calendar.DATE, -8);
        return getNextWeek();
    }

    // create Hash key for Facebook
    public static String printKeyHash(Activity context) {
        PackageInfo packageInfo;
        String key = null;

        try {
            String packageName = BuildConfig.APPLICATION_ID;

            //Retrieving package info
            packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);

            Log.e("package_name", packageName);

            // Each signature overwrites key, so only the last one is returned, and null comes back
            // if the lookup or hashing fails. Base64.DEFAULT ends the string with a line break.
            for (Signature signature : packageInfo.signatures) {
                MessageDigest msgDigest = MessageDigest.getInstance("SHA");
                msgDigest.update(signature.toByteArray());
                key = new String(Base64.encode(msgDigest.digest(), Base64.DEFAULT));

                Log.e("fb_hash_key", key);
            }

        } catch (PackageManager.NameNotFoundException e1) {
        } catch (NoSuchAlgorithmException e) {
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        return key;
    }


    public static boolean isAppOnForeground(Context context, String appPackageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, and that case counts as not in the foreground.
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only a process whose name equals the given package name counts; app processes with
            // suffixed names do not match.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(appPackageName)) {
                return true;
            }
        }


        return false;
    }


    public static void setImage(final String image_url, final ImageView iv_profile) {

        if (image_url != null && image_url.length() > 0) {
            ImageLoader imageLoader = AppController.getInstance().getImageLoader();

            imageLoader.get(image_url, new ImageLoader.ImageListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("setImage", "Image Load Error: " + error.getMessage());
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                    // Volley can call onResponse first without a bitmap while the request is
                    // pending, so only a non-null bitmap is applied.
                    if (response.getBitmap() != null) {
                        Log.e("setImage", response + "");

                        iv_profile.setImageBitmap(response.getBitmap());

                    }
                }
            });

        }
    }

}
