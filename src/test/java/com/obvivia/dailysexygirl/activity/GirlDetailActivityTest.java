/*
 * Checks GirlDetailActivity in both entry modes. From Today it looks up the day's code in the raw
 * date table and shows three photos in a ViewFlipper whose arrows stop at each end. It opens the
 * full image of the shown photo and fills the profile fields from i.json. Offline, the bio button
 * starts nothing.
 */
package com.obvivia.dailysexygirl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obvivia.dailysexygirl.R;
import com.obvivia.dailysexygirl.util.Constants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GirlDetailActivityTest {

    /**
     * Builds the activity through its full lifecycle with the FROM and CODE extras, the two values
     * the screen reads.
     */
    private static GirlDetailActivity open(String from, String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GirlDetailActivity.class)
                .putExtra("FROM", from).putExtra("CODE", code);
        return Robolectric.buildActivity(GirlDetailActivity.class, intent).setup().get();
    }

    @Test
    public void flipperShowsTodaysPhotosAndProfile() throws Exception {
        TestSupport.startServer();
        String code = TestSupport.codeOn(0);
        // The expected code comes from codeOn(0), so the test requires the CODE passed here to be
        // ignored when FROM is Today.
        GirlDetailActivity activity = open("Today", "dummy");

        ViewFlipper flipper = activity.findViewById(R.id.viewFlipper);
        assertEquals(3, flipper.getChildCount());
        // Left on the first photo stays at 0, and three right clicks go 0, 1, 2, 2. This shows the
        // flipper does not wrap in either direction.
        activity.findViewById(R.id.iv_left).performClick();
        assertEquals(0, flipper.getDisplayedChild());
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.iv_right).performClick();
        }
        assertEquals(2, flipper.getDisplayedChild());
        activity.findViewById(R.id.iv_left).performClick();
        assertEquals(1, flipper.getDisplayedChild());

        // One left from index 2 leaves index 1 showing, the second photo, hence the /2.jpg URL
        // expected below.
        ImageView photo = (ImageView) flipper.getCurrentView();
        TestSupport.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
        photo.performClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(Constants.BASE_URL + code + "/2.jpg", full.getStringExtra("Image"));

        TextView favFood = activity.findViewById(R.id.txt_fav_food);
        // The fav-food text is the last field in the list, and the test waits on it as the sign
        // that the profile request has finished.
        TestSupport.waitFor(() -> favFood.length() > 0);
        JSONObject profile = TestSupport.profile(code);
        // Keys and view ids are paired by position, so a change to one array must be mirrored in
        // the other.
        String[] keys = {"name", "age", "location", "education", "interests", "favefood"};
        int[] ids = {R.id.txt_name, R.id.txt_age, R.id.txt_location, R.id.txt_education, R.id.txt_interest,
                R.id.txt_fav_food};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(profile.getString(keys[i]), ((TextView) activity.findViewById(ids[i])).getText().toString());
        }
        activity.findViewById(R.id.relative_view_bio).performClick();
        // The bio link is expected as the data URI of the next started intent.
        assertEquals(profile.getString("bio"), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineBioOpensNothing() {
        TestSupport.goOffline();
        GirlDetailActivity activity = open("Recent", "sg01");
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.relative_view_bio).performClick();
        // Offline, no profile is fetched, so there is no bio link and no activity may be started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
