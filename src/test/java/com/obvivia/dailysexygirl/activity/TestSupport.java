/*
 * Shared helpers for the activity tests. startServer runs one ImageServer over stubs/content for
 * the whole JVM and points Constants.BASE_URL at it, and goOffline clears the active network.
 * waitFor pumps the main looper while background loads finish. codeOn and profile read the app's
 * raw date table and the sample JSON, and LoadedAd imitates an interstitial that is ready to show.
 */
package com.obvivia.dailysexygirl.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;
import com.obvivia.dailysexygirl.util.Constants;

import imageserver.ImageServer;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

/** Points BASE_URL at the image server stand-in, waits for the network, reads the sample data. */
final class TestSupport {
    /**
     * Created once and kept for the JVM, so every test reuses the same server and port.
     */
    private static ImageServer server;

    static synchronized void startServer() throws Exception {
        if (server == null) {
            server = new ImageServer(0, Path.of("stubs/content"));
        }
        // BASE_URL is rewritten on every call, not only the first, so each test that calls
        // startServer sees the server's address.
        Constants.BASE_URL = "http://127.0.0.1:" + server.port() + "/";
    }

    /** Leaves the device with no active network. */
    static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Both the looper and the test thread advance. Volley does its network work on its own
        // threads, so sleeping gives them time, and idling runs the callbacks they post to the
        // main thread.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // If the condition still fails after 10 s, the test fails with timed out instead of
            // hanging.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** The raw data's code for the day daysFromToday away. */
    static String codeOn(int daysFromToday) throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysFromToday);
        // The prefix is the formatted date followed by a comma. The rest of the first matching
        // line is returned as the code, and a day with no line fails the test.
        String date = new SimpleDateFormat("dd-MMM-yy").format(day.getTime()) + ",";
        for (String line : Files.readAllLines(Path.of("src/main/res/raw/date_code_new"))) {
            if (line.startsWith(date)) {
                return line.substring(date.length());
            }
        }
        throw new AssertionError("no code for " + date);
    }

    /** An interstitial that has finished loading and counts how often it is shown. */
    static final class LoadedAd extends InterstitialAd {
        int shown;

        LoadedAd(Context context) {
            super(context);
        }

        @Override
        public boolean isLoaded() {
            // Reports loaded only until the first show, so after one show the activity sees false
            // and does not show it again.
            return shown == 0;
        }

        @Override
        public void show() {
            shown++;
        }
    }

    static JSONObject profile(String code) throws Exception {
        // Reads stubs/content/<code>/i.json, under the same folder the server is started over.
        return new JSONObject(Files.readString(Path.of("stubs/content", code, "i.json")));
    }
}
