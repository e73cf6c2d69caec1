/*
 * Shows a profile page for one code: three thumbnails in a flipper and text details loaded from
 * that code's i.json. The code comes from the "CODE" extra, or for callers not marked "Recent" it
 * comes from the entry in Constants.accessRawdata whose key equals today's date. Each onResume
 * clears and rebuilds both image lists and the flipper, then fetches the details again. Thumbnails
 * and full-size URLs are kept in two lists that share the same order, so a tapped thumbnail opens
 * the full image at the same index in FullScreenImageActivity.
 */
package com.obvivia.dailysexygirl.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.InterstitialAd;
import com.obvivia.dailysexygirl.R;
import com.obvivia.dailysexygirl.util.AppController;
import com.obvivia.dailysexygirl.util.ConnectionDetector;
import com.obvivia.dailysexygirl.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GirlDetailActivity extends AppCompatActivity implements View.OnClickListener {

    Intent mIntent;
    String currentDate = "";
    String todayCode = "";
    ImageView iv_flipper_image, iv_back, iv_left, iv_right;
    ViewFlipper viewFlipper;
    TextView txt_name, txt_age, txt_location, txt_education, txt_interest, txt_fav_food;
    String name = "", age = "", location = "", interests = "", education = "", fav_food = "", bio_link = "";
    ProgressDialog progressDialog;
    /**
     * Maps date strings to codes; it is replaced on each getAccessData call by the map that
     * Constants.accessRawdata returns.
     */
    HashMap<String, String> codeHashmap = new HashMap<>();
    /**
     * Thumbnail URLs; the arrow buttons use its size as the last index they may reach.
     */
    ArrayList<String> imageList = new ArrayList<>();
    /**
     * Full-size URLs in the same order as imageList; the click listeners index into it by flipper
     * position.
     */
    ArrayList<String> fullImageList = new ArrayList<>();
    String from = "";
    private InterstitialAd interstitialAd;
    RelativeLayout relative_view_bio;
    public static String ADS_UNIT_ID =  "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_girl_detail);

            mIntent = getIntent();
            if(mIntent!=null){
                // "FROM" selects the path in onResume: the value "Recent" uses the passed code as
                // is, and any other value looks up today's code.
                from = mIntent.getStringExtra("FROM");
                todayCode = mIntent.getStringExtra("CODE");
            }

        setupIds();
    }

    private void setupIds() {
        viewFlipper = findViewById(R.id.viewFlipper);
        iv_back = findViewById(R.id.iv_back);
        iv_left = findViewById(R.id.iv_left);
        iv_right = findViewById(R.id.iv_right);
        relative_view_bio = findViewById(R.id.relative_view_bio);
        txt_age = findViewById(R.id.txt_age);
        txt_location = findViewById(R.id.txt_location);
        txt_education = findViewById(R.id.txt_education);
        txt_interest = findViewById(R.id.txt_interest);
        txt_fav_food = findViewById(R.id.txt_fav_food);
        txt_name = findViewById(R.id.txt_name);
        relative_view_bio.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        iv_left.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Clearing first keeps the lists and flipper from growing by three entries on every
        // resume, for example after returning from the full-screen screen.
        imageList.clear();
        fullImageList.clear();
        viewFlipper.removeAllViews();
        if (from.equals("Recent")) {
            getRecentDetail();
        } else {
            getAccessData();
        }
        // The two lookups above must run first, because they set todayCode, which getData uses to
        // build the i.json URL.
        if (new ConnectionDetector(this).isConnectingToInternet()) {
            getData();
        } else {
            Toast.makeText(this, "Poor Connection. Try Again Later!!", Toast.LENGTH_SHORT).show();
        }
        super.onResume();
    }

    public void getRecentDetail() {

        // With code "k7" this gives BASE_URL + "k7/1t.jpg" and so on; the full-size names below
        // drop the "t".
        imageList.add(Constants.BASE_URL + todayCode + "/1t.jpg");
        imageList.add(Constants.BASE_URL + todayCode + "/2t.jpg");
        imageList.add(Constants.BASE_URL + todayCode + "/3t.jpg");

        fullImageList.add(Constants.BASE_URL + todayCode + "/1.jpg");
        fullImageList.add(Constants.BASE_URL + todayCode + "/2.jpg");
        fullImageList.add(Constants.BASE_URL + todayCode + "/3.jpg");


        for (int i = 0; i < imageList.size(); i++) {
            setFlipperImage(imageList.get(i), i);
            Log.e("ImagesFull-", fullImageList.get(i));
        }
    }

    public void getAccessData() {
        codeHashmap.clear();
        imageList.clear();
        currentDate = Constants.getCurrentDate();
        Log.e("date--", currentDate);
        codeHashmap = Constants.accessRawdata(this);
        // Each key is compared ignoring case; if more than one key matches, the last one the map
        // returns wins, and if none matches, todayCode keeps the intent's value.
        for (Object item : codeHashmap.keySet()) {
            String date = String.valueOf(item);
            String code = codeHashmap.get(date);

            if (date.equalsIgnoreCase(currentDate)) {
                todayCode = code;
                Log.e("DateToday=", "" + todayCode);
            }
        }

        imageList.add(Constants.BASE_URL + todayCode + "/1t.jpg");
        imageList.add(Constants.BASE_URL + todayCode + "/2t.jpg");
        imageList.add(Constants.BASE_URL + todayCode + "/3t.jpg");

        fullImageList.add(Constants.BASE_URL + todayCode + "/1.jpg");
        fullImageList.add(Constants.BASE_URL + todayCode + "/2.jpg");
        fullImageList.add(Constants.BASE_URL + todayCode + "/3.jpg");


        for (int i = 0; i < imageList.size(); i++) {
            setFlipperImage(imageList.get(i), i);
        }
    }

    private void getData() {
        Log.e("clickedToday--", todayCode);
        Log.e("MyUrl--", Constants.BASE_URL + todayCode + "/i.json");
        RequestQueue mQueue = AppController.getInstance().getRequestQueue();
        // A dialog still shown by an earlier call is closed before the new one opens.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        progressDialog.setCancelable(false);
        JSONObject jsonObject = new JSONObject();
        // Volley sends a request with a non-null body, here an empty JSON object, as POST rather
        // than GET.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Constants.BASE_URL + todayCode + "/i.json",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismisses before parsing, so a malformed reply still closes the dialog.
                        progressDialog.dismiss();
                        Log.e("MyUrl--", Constants.BASE_URL + todayCode + "/i.json");
                        Log.e("responseenquiry", response + " --");
                        try {
                            // getString throws on a missing key, and all reads come before any
                            // setText; a reply lacking "bio" therefore fills the fields up to
                            // fav_food but leaves every text view unchanged.
                            name = response.getString("name");
                            age = response.getString("age");
                            location = response.getString("location");
                            education = response.getString("education");
                            interests = response.getString("interests");
                            fav_food = response.getString("favefood");
                            bio_link = response.getString("bio");
                            txt_name.setText(name);
                            txt_age.setText(age);
                            txt_location.setText(location);
                            txt_education.setText(education);
                            txt_interest.setText(interests);
                            txt_fav_food.setText(fav_food);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(GirlDetailActivity.this, "Server Problem. Try Aagin later", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                VolleyLog.e("Error: ", error.getMessage());
            }
        });
        // Allows 30 seconds per attempt, with Volley's default number of retries and backoff
        // multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(jsonObjectRequest);
    }

    private void setFlipperImage(String res, int position) {

        iv_flipper_image = new ImageView(getApplicationContext());
        iv_flipper_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide.with(this) ties the load to this activity, so loads still pending are dropped when
        // it is destroyed.
        Glide.with(this).load(res).into(iv_flipper_image);
        iv_flipper_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GirlDetailActivity.this, FullScreenImageActivity.class);
                // The position is captured when the view is built, so each thumbnail always opens
                // the full image at its own index in fullImageList.
                intent.putExtra("Image", fullImageList.get(position));
                startActivity(intent);
            }
        });
        viewFlipper.addView(iv_flipper_image);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_left:
                // Stops at the first image instead of wrapping to the last.
                if (viewFlipper.getDisplayedChild() > 0) {
                    viewFlipper.setDisplayedChild(viewFlipper.getDisplayedChild() - 1);
                }
                break;
            case R.id.iv_right:
                // With three images the last index is 2, so a press on the right arrow while
                // showing index 2 does nothing.
                if (viewFlipper.getDisplayedChild() < imageList.size() - 1) {
                    viewFlipper.setDisplayedChild(viewFlipper.getDisplayedChild() + 1);
                }
                break;
            case R.id.relative_view_bio:
                // bio_link stays empty until a reply has been parsed, so the bio row does nothing
                // before then or after a failed fetch.
                if (!bio_link.isEmpty()) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bio_link)));
                }

        }
    }
}
