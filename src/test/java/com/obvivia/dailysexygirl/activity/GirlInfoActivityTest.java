/*
 * Tests GirlInfoActivity, the profile screen with a ViewPager of three thumbnails and slider dots,
 * against the local image server. setUp clears the static interstitialAd and starts the server.
 * open and assertProfileShown are package-private so GirlListActivityTest can reuse them. The
 * cases cover the Today profile and its paging, the offline toast, showing an ad loaded earlier,
 * and the toast for a code that has no data.
 */
package com.obvivia.dailysexygirl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obvivia.dailysexygirl.R;
import com.obvivia.dailysexygirl.util.Constants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GirlInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        // interstitialAd is static and outlives each activity, so it is reset here to keep one
        // test's ad from reaching the others.
        GirlInfoActivity.interstitialAd = null;
        TestSupport.startServer();
    }

    static GirlInfoActivity open(String from, String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GirlInfoActivity.class)
                .putExtra("FROM", from).putExtra("CODE", code);
        return Robolectric.buildActivity(GirlInfoActivity.class, intent).setup().get();
    }

    /** Waits for i.json, then checks the fields it fills. */
    static void assertProfileShown(GirlInfoActivity activity, String code) throws Exception {
        TextView name = activity.findViewById(R.id.txt_name);
        TestSupport.waitFor(() -> name.length() > 0);
        JSONObject profile = TestSupport.profile(code);
        assertEquals(profile.getString("name"), name.getText().toString());
        assertEquals(profile.getString("age"), ((TextView) activity.findViewById(R.id.txt_age)).getText().toString());
        assertEquals(profile.getString("location"),
                ((TextView) activity.findViewById(R.id.txt_location)).getText().toString());
        // The loading dialog must already be closed once the fields are filled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        activity.findViewById(R.id.relative_view_bio).performClick();
        // The bio link is expected as the data URI of the started intent.
        assertEquals(profile.getString("bio"), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void todayShowsTodaysProfile() throws Exception {
        // Today's code is looked up from the current date in the raw table, so the expected URLs
        // follow the clock.
        String code = TestSupport.codeOn(0);
        GirlInfoActivity activity = open("Today", "dummy");
        assertProfileShown(activity, code);

        ViewPager pager = activity.findViewById(R.id.viewPager);
        LinearLayout dots = activity.findViewById(R.id.ll_slider_dots);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        // Moving to page 1 must swap the dot drawables, making dot 1 active and dot 0 inactive.
        // getCreatedFromResId tells which resource each drawable came from.
        pager.setCurrentItem(1);
        int active = shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId();
        assertEquals(R.drawable.active_dot_pager, active);
        assertEquals(R.drawable.inactive_dot_pager,
                shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());

        // Each page, once its thumbnail has loaded, opens its own full image 2 s after a tap.
        Set<String> opened = new HashSet<>();
        // The loop walks child views, not adapter positions. With the pager on item 1, ViewPager's
        // default offscreen limit of one keeps pages 0 to 2 attached.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView page = pager.getChildAt(i).findViewById(R.id.iv_pager);
            TestSupport.waitFor(() -> page.getDrawable() instanceof BitmapDrawable);
            page.performClick();
            // Idling 1999 ms and then 1 ms pins the delay at exactly 2000 ms: nothing may start
            // before it, and the full-screen activity must start at it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
            assertNull(shadowOf(activity).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            Intent full = shadowOf(activity).getNextStartedActivity();
            assertEquals(FullScreenImageActivity.class.getName(), full.getComponent().getClassName());
            opened.add(full.getStringExtra("Image"));
        }
        String base = Constants.BASE_URL + code;
        // A set is compared because child order need not match page order; together the pages must
        // open the three distinct images 1 to 3.
        assertEquals(new HashSet<>(Arrays.asList(base + "/1.jpg", base + "/2.jpg", base + "/3.jpg")), opened);
    }

    @Test
    public void offlineAsksToTryAgain() {
        TestSupport.goOffline();
        GirlInfoActivity activity = open("Recent", "sg01");
        // The offline toast is expected as soon as setup returns, without waiting on the looper.
        assertEquals("Poor Connection. Try Again Later!!", ShadowToast.getTextOfLatestToast());

        // With no bio link yet, tapping the bio opens nothing.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.relative_view_bio).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void adLoadedEarlierIsShownOnResume() {
        // LoadedAd reports loaded only until its first show, so shown counts how many times the
        // resumed screen displayed it.
        TestSupport.LoadedAd ad = new TestSupport.LoadedAd(RuntimeEnvironment.getApplication());
        GirlInfoActivity.interstitialAd = ad;
        open("Recent", "sg01");
        // Setting up the activity runs onResume, which must show the ad loaded earlier exactly
        // once.
        assertEquals(1, ad.shown);
    }

    @Test
    public void serverErrorIsReported() throws Exception {
        // The code missing has no sample data, and the expected result is the server-problem toast
        // with the loading dialog closed.
        open("Recent", "missing");
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Server Problem. Try Aagin later", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
