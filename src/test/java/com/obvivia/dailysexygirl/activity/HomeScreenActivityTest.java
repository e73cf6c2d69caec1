/*
 * Tests the home screen's buttons. Privacy, blog and rating open view intents, today and recent
 * open the two girl screens, back finishes the activity, and share opens a chooser carrying the
 * privacy link. setUp clears the static ad before building the activity. click idles the main
 * looper briefly so anything the tap posted runs before the next started intent is read.
 */
package com.obvivia.dailysexygirl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import com.obvivia.dailysexygirl.R;
import com.obvivia.dailysexygirl.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest {
    private HomeScreenActivity activity;

    @Before
    public void setUp() {
        // interstitialAd is static, so it is cleared before each activity is built to keep ads
        // from passing between tests.
        HomeScreenActivity.interstitialAd = null;
        activity = Robolectric.setupActivity(HomeScreenActivity.class);
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // Idling 10 ms runs anything the click posted to the main looper with a short delay,
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void linksOpenTheirPagesAndScreens() {
        // No ad is served, and the screen runs on.
        assertFalse(HomeScreenActivity.interstitialAd.isLoaded());
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());

        assertEquals(Uri.parse(Constants.PRIVACY_URL), click(R.id.relative_privacy_policy).getData());
        assertEquals(Uri.parse(Constants.BLOG_URL), click(R.id.relative_visit_blog).getData());
        // Activity checking is off by default, so the market intent counts as started even though
        // nothing resolves it.
        assertEquals("market://details?id=com.obvivia.dailysexygirl",
                click(R.id.relative_rate_app).getDataString());

        Intent today = click(R.id.relative_today_girl);
        assertEquals(GirlInfoActivity.class.getName(), today.getComponent().getClassName());
        assertEquals("Today", today.getStringExtra("FROM"));
        assertEquals(GirlListActivity.class.getName(),
                click(R.id.relative_recent_girl).getComponent().getClassName());

        click(R.id.iv_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adLoadedEarlierIsShownOnResume() {
        // The ad is assigned after setUp's activity already exists, so only the second
        // setupActivity resumes with it and shows it once.
        TestSupport.LoadedAd ad = new TestSupport.LoadedAd(activity);
        HomeScreenActivity.interstitialAd = ad;
        Robolectric.setupActivity(HomeScreenActivity.class);
        assertEquals(1, ad.shown);
    }

    @Test
    public void rateAppFallsBackToTheWebListing() {
        String web = "http://play.google.com/store/apps/details?id=com.obvivia.dailysexygirl";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the http listing is made resolvable, and activity checking is then turned on, so
        // the market intent cannot start and the click must fall back to the web URL.
        shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(activity.getApplication()).checkActivities(true);

        assertEquals(web, click(R.id.relative_rate_app).getDataString());
    }

    @Test
    public void shareSendsThePrivacyLinkAndReportsItsResult() {
        Intent chooser = click(R.id.relative_share_fb);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the quote, a space, then the content URL, so only its ending is
        // checked.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(Constants.PRIVACY_URL));

        // Feeding RESULT_OK back on the chooser must reach the share callback, which is expected
        // to log under the Success tag.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals("Successfully posted", ShadowLog.getLogsForTag("Success").get(0).msg);
    }

    @Test
    public void shareOfflineDoesNothing() {
        TestSupport.goOffline();
        // With no active network the share button must start nothing at all.
        assertNull(click(R.id.relative_share_fb));
    }
}
