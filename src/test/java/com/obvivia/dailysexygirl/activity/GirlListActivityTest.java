/*
 * Checks that GirlListActivity lists the codes of the eight days before today in a two-column
 * grid. Tapping a tile must open GirlInfoActivity for that code, and that profile is then verified
 * with GirlInfoActivityTest's helpers.
 */
package com.obvivia.dailysexygirl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivia.dailysexygirl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GirlListActivityTest {

    @Test
    public void gridListsRecentCodesAndOpensOne() throws Exception {
        TestSupport.startServer();
        Set<String> recent = new HashSet<>();
        // Days -8 through -1 give eight codes and leave out today. The item count is compared with
        // the set's size, so those days must all have distinct codes.
        for (int day = -8; day <= -1; day++) {
            recent.add(TestSupport.codeOn(day));
        }

        GirlListActivity activity = Robolectric.setupActivity(GirlListActivity.class);
        RecyclerView grid = activity.findViewById(R.id.rv_recent_girl_list);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(recent, new HashSet<>(activity.recentCodeList));
        assertEquals(recent.size(), grid.getAdapter().getItemCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ImageView row = (ImageView) grid.findViewHolderForAdapterPosition(0).itemView;
        TestSupport.waitFor(() -> row.getDrawable() instanceof BitmapDrawable);
        // The tile is clicked only after its image has loaded. Any code from the recent set is
        // accepted, since grid order is not fixed by the test.
        row.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(GirlInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Recent", open.getStringExtra("FROM"));
        String code = open.getStringExtra("CODE");
        assertTrue(recent.contains(code));

        // Started intents are only recorded, not launched, so a second activity is built directly
        // from the extras the tap carried.
        GirlInfoActivityTest.assertProfileShown(GirlInfoActivityTest.open("Recent", code), code);
    }
}
