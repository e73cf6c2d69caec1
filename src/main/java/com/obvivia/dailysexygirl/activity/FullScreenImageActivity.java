/*
 * Shows one image full screen and lets the user save it to the shared Pictures folder or set it as
 * the device wallpaper. The image URL arrives in the "Image" extra and is passed with the image
 * view to Constants.setImage. Tapping the options icon opens a bottom sheet whose two rows call
 * saveAsWallPaper or the gallery save. Both actions read the bitmap back from the image view
 * rather than from the URL. A gallery save may first ask for storage access and then continue in
 * onRequestPermissionsResult.
 */
package com.obvivia.dailysexygirl.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obvivia.dailysexygirl.R;
import com.obvivia.dailysexygirl.util.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class FullScreenImageActivity extends AppCompatActivity implements View.OnClickListener{

    ImageView iv_full_image, iv_options, iv_back;
    String image="";
    Bitmap bitmap;
    BitmapDrawable bitmapDrawable;
    ProgressDialog progressDialog;
    /**
     * Matched in onRequestPermissionsResult so that answers to any other permission request are
     * not treated as a grant for saving.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    Dialog dialog;
    Intent intent;
    public static String ADS_UNIT_ID =  "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        intent = getIntent();
        // GirlDetailActivity puts the full-size URL for the tapped thumbnail here, so this is an
        // address and not a file path.
        image = intent.getStringExtra("Image");
        iv_full_image = findViewById(R.id.iv_full_image);
        iv_options = findViewById(R.id.iv_options);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_options.setOnClickListener(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.......");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The same view is read back later by both save paths, so whatever this call places in
        // iv_full_image is what gets saved or applied.
        Constants.setImage(image,iv_full_image);

        progressDialog.dismiss();
    }

    private void saveImageToExternalStorage() {

        // Casting to BitmapDrawable assumes the view already holds a bitmap-backed drawable, so
        // what is written is the displayed image, not a fresh download.
        bitmapDrawable = (BitmapDrawable) iv_full_image.getDrawable();
        bitmap = bitmapDrawable.getBitmap();

        String fullPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString();
        File dir = new File(fullPath + "/SexyGirlDaily");
        // The mkdirs result is not checked; if the folder is missing afterwards, the open below
        // fails and the catch returns early.
        dir.mkdirs();

        Random myRand = new Random();
        int myInt = myRand.nextInt(10000);
        long timeNow = System.currentTimeMillis();
        // The two numbers are added, not joined, so timeNow 5000 with myInt 37 gives "5037.jpg";
        // two saves whose sums match land on the same name.
        String fileName = (timeNow + myInt) + ".jpg";

        File outFile = new File(dir, fileName);
        // A clash with an earlier file is settled by deleting it, so that save is overwritten
        // rather than kept.
        if (outFile.exists()) {
            outFile.delete();
        }
        // A failed write is only printed; the scan and the success toast below are skipped.
        try (FileOutputStream outStream = new FileOutputStream(outFile)) {
            // JPEG at quality 90; a false return from compress is turned into an exception so the
            // partial file is not scanned or reported as saved.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outStream)) {
                throw new IOException("Could not write " + outFile);
            }
            outStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Scanning registers the new file with the media store so gallery apps can list it; the
        // scan runs asynchronously and its callback only logs.
        MediaScannerConnection.scanFile(this,
                new String[]{outFile.toString()},
                null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.e("ExternalStorage", "Scanned " + path + ":");
                        Log.e("ExternalStorage", "-> uri=" + uri);
                    }
                });
        // Shown as soon as the file is written, before the scan callback has run.
        Toast.makeText(this, "Image Saved Successfully!!", Toast.LENGTH_SHORT).show();
    }

    public void openDialog(){

        View view = getLayoutInflater().inflate(R.layout.layout_bottom_sheet,null);

        dialog = new BottomSheetDialog(this,R.style.BottomSheetDialog);
        dialog.setContentView(view);
        // Not cancelable, so the sheet closes only through the close icon or one of the two action
        // rows.
        dialog.setCancelable(false);

        ImageView iv_close = dialog.findViewById(R.id.iv_close);
        RelativeLayout relative_gallery = dialog.findViewById(R.id.relative_gallery);
        RelativeLayout relative_wallpaper = dialog.findViewById(R.id.relative_wallpaper);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        relative_wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                saveAsWallPaper();
            }
        });
        relative_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves now if access is held; otherwise the save waits for the user's answer in
                // onRequestPermissionsResult.
                if (checkPermission()) {
                    saveImageToExternalStorage();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_options:
                openDialog();
                break;
        }
    }

    public void saveAsWallPaper(){
        bitmapDrawable = (BitmapDrawable) iv_full_image.getDrawable();
        bitmap = bitmapDrawable.getBitmap();
        // Uses the application context, so the wallpaper manager is not tied to this activity's
        // lifetime.
        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        try {
            // On IOException the stack trace is printed and no toast is shown, so the user gets no
            // message when the wallpaper is not set.
            myWallpaperManager.setBitmap(bitmap);
            Toast.makeText(this, "Wallpaper Applied Successfully!!", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /** Returns true when access is already held; false when a request was made instead. */
    public boolean checkPermission() {
        // Below API 23 storage access is granted at install time, so the method returns true
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A request is made only when neither permission is held; if either one is already
            // granted, the method returns true.
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                // Returning false stops the gallery row from saving now; the save resumes in
                // onRequestPermissionsResult if the user grants access.
                return false;
            }
        }
        return true;
    }

    /**
     * Requested permission callback method.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        // An empty result means the request was interrupted
        if (requestCode != PERMISSION_REQUEST_CODE || grantResults.length == 0
                || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // Only grantResults[0] is checked, which is the write permission because it is listed
            // first in the request; a denied read permission alone does not block the save.
            Toast.makeText(this, getResources().getString(R.string.allow_access), Toast.LENGTH_SHORT).show();
        } else {
            // Completes the gallery save that checkPermission deferred while it asked for access.
            saveImageToExternalStorage();
        }
    }

}
