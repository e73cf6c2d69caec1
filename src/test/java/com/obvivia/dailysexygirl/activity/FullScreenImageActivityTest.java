/*
 * Drives FullScreenImageActivity under Robolectric against the local image server. setUp opens the
 * activity on one sample image and waits until its bitmap is decoded. Each test then opens the
 * options dialog and checks one of these: saving to the gallery and setting the wallpaper, the
 * storage permission flow, or a save whose folder cannot be created. Saved files are looked for in
 * the public Pictures folder under SexyGirlDaily.
 */
package com.obvivia.dailysexygirl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.obvivia.dailysexygirl.R;
import com.obvivia.dailysexygirl.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FullScreenImageActivityTest {
    private FullScreenImageActivity activity;

    @Before
    public void setUp() throws Exception {
        // startServer must run before the intent is built, because it rewrites Constants.BASE_URL,
        // which the Image extra is built from.
        TestSupport.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenImageActivity.class)
                .putExtra("Image", Constants.BASE_URL + "sg02/1.jpg");
        activity = Robolectric.buildActivity(FullScreenImageActivity.class, intent).setup().get();
        ImageView image = activity.findViewById(R.id.iv_full_image);
        // Tests start only once a BitmapDrawable is shown, so the save and wallpaper actions
        // always have a decoded bitmap to work with.
        TestSupport.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
    }

    /**
     * The folder the save action is expected to write into; tests count saved files by listing it.
     */
    private static File savedDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SexyGirlDaily");
    }

    /**
     * Without this grant, saving asks for the permission instead, as
     * saveWaitsForTheStoragePermission checks.
     */
    private void grantStorage() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Each call clicks the options icon again and returns the newest dialog, asserting that it is
     * visible; a dismissed sheet is never reused.
     */
    private Dialog options() {
        activity.findViewById(R.id.iv_options).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    @Test
    public void galleryAndWallpaperOptions() {
        grantStorage();
        Dialog sheet = options();
        sheet.findViewById(R.id.relative_gallery).performClick();
        // Choosing an option dismisses the sheet, which is why the later steps call options()
        // again.
        assertFalse(sheet.isShowing());
        assertEquals("Image Saved Successfully!!", ShadowToast.getTextOfLatestToast());
        File[] saved = savedDir().listFiles();
        assertEquals(1, saved.length);
        // Exactly one non-empty .jpg shows that the save wrote one whole image file.
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);

        options().findViewById(R.id.relative_wallpaper).performClick();
        assertEquals("Wallpaper Applied Successfully!!", ShadowToast.getTextOfLatestToast());
        // The shadow records the bitmap set for the system flag, so a non-null value proves the
        // wallpaper call went through.
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        sheet = options();
        sheet.findViewById(R.id.iv_close).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void saveWaitsForTheStoragePermission() {
        // There is no grant here, so the click must request WRITE_EXTERNAL_STORAGE and show no
        // toast before the answer arrives.
        options().findViewById(R.id.relative_gallery).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowToast.getTextOfLatestToast());
        // The result is delivered by hand with request code 1. A denial must show the allow_access
        // text and leave no folder behind.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.allow_access), ShadowToast.getTextOfLatestToast());
        assertFalse(savedDir().exists());

        // A later grant on the same request code must finish the pending save, without a second
        // click.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Image Saved Successfully!!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, savedDir().listFiles().length);
    }

    @Test
    public void failedWriteIsNotReportedAsSaved() throws Exception {
        grantStorage();
        // A plain file is created where the SexyGirlDaily folder should be, so the save cannot
        // make its directory and no success toast may appear.
        savedDir().getParentFile().mkdirs();
        assertTrue(savedDir().createNewFile());
        options().findViewById(R.id.relative_gallery).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
