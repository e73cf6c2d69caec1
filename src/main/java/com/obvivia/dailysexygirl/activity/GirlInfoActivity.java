/*
 * Shows one day's entry: three image URLs in a pager with indicator dots, plus a text block filled
 * from a JSON file, all addressed by one code. onCreate reads the FROM and CODE extras. Each
 * onResume builds the image URLs either straight from the passed code (when FROM is "Recent") or
 * from the code mapped to the current date. It then fetches BASE_URL + code + "/i.json" with
 * Volley when a connection is reported. The code in todayCode is the shared state, so the image
 * step must set it before getData runs, and onResume keeps that order before the ad step.
 */
package com.obvivia.dailysexygirl.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.obvivia.dailysexygirl.R;
import com.obvivia.dailysexygirl.adapter.ViewPagerAdapter;
import com.obvivia.dailysexygirl.util.AppController;
import com.obvivia.dailysexygirl.util.ConnectionDetector;
import com.obvivia.dailysexygirl.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class GirlInfoActivity extends AppCompatActivity implements View.OnClickListener {

    public static String ADS_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Static, so one ad object is shared by every GirlInfoActivity instance and outlives each
     * visit; showAds creates it on first use and showInterstitial reads it.
     */
    public static InterstitialAd interstitialAd;

    ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;
    LinearLayout ll_slider_dots;
    TextView txt_age,txt_location,txt_education,txt_interest,txt_fav_food,txt_name;
    Intent mIntent;
    ImageView iv_back;
    RelativeLayout relative_view_bio;
    private int dotsCount;
    private ImageView[] dots;
    ArrayList<String> imageList=new ArrayList<>();
    ArrayList<String> fullImageList=new ArrayList<>();
    ProgressDialog progressDialog;
    /**
     * bio_link starts empty so that a tap on the bio row before the JSON response arrives is
     * ignored by onClick.
     */
    String currentDate="",todayCode="",name="",age="",location="",interests="",education="",
            fav_food="",bio_link="",from="";
    /**
     * Date-to-code map, replaced by Constants.accessRawdata on each getAccessData call.
     */
    HashMap<String,String> codeHashmap=new HashMap<>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_girl_info);
        mIntent=getIntent();
        // CODE is used as given only on the Recent path; on other paths getAccessData overwrites
        // todayCode when a date matches.
        if (mIntent!=null)
        {
            from=mIntent.getStringExtra("FROM");
            todayCode=mIntent.getStringExtra("CODE");
        }
        setIds();
    }

    private void setIds() {
        viewPager=findViewById(R.id.viewPager);
        ll_slider_dots=findViewById(R.id.ll_slider_dots);
        iv_back=findViewById(R.id.iv_back);
        relative_view_bio=findViewById(R.id.relative_view_bio);
        txt_age=findViewById(R.id.txt_age);
        txt_location=findViewById(R.id.txt_location);
        txt_education=findViewById(R.id.txt_education);
        txt_interest=findViewById(R.id.txt_interest);
        txt_fav_food=findViewById(R.id.txt_fav_food);
        txt_name=findViewById(R.id.txt_name);
        relative_view_bio.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Both builders append to these lists and onResume runs on every return to the screen, so
        // without this reset a second resume would hold six URLs per list.
        imageList.clear();
        fullImageList.clear();
        dotsCount=0;
        // A "Recent" entry already carries its code; any other value, such as "Today", looks the
        // code up by today's date.
        if (from.equals("Recent"))
        {
            Log.e("CodeAfterRecent--",todayCode);
            getRecentDetail();
        }
        else {
            getAccessData();
        }
        // The image step above runs even offline because it only builds URLs; only the JSON
        // request is skipped, with a toast.
        if (new ConnectionDetector(GirlInfoActivity.this).isConnectingToInternet())
        {
            getData();
        }
        else
        {
            Toast.makeText(this, "Poor Connection. Try Again Later!!", Toast.LENGTH_SHORT).show();
        }
        // The ad is shown only if the instance kept by showAds already reports isLoaded;
        // otherwise nothing is shown.
        showAds();
        showInterstitial();
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.relative_view_bio:
                // bio_link is set from the JSON "bio" field, so until that response parses the tap
                // does nothing.
                if (!bio_link.isEmpty()) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bio_link)));
                }
                break;
        }
    }

    /**
     * Looks up today's code by comparing every key of the map, case-insensitively, with
     * Constants.getCurrentDate(); the value of a match becomes todayCode. If no key matches,
     * todayCode keeps what it held, such as the CODE extra, and the URLs below are built from
     * that.
     */
    public void getAccessData()
    {
        codeHashmap.clear();
        imageList.clear();
        fullImageList.clear();
        currentDate= Constants.getCurrentDate();
        Log.e("date--",currentDate);
        // The reassignment takes the returned map, so the clear above only emptied the previous
        // object.
        codeHashmap= Constants.accessRawdata(GirlInfoActivity.this);
        Set set = codeHashmap.keySet();
        Iterator itr = set.iterator();
        while(itr.hasNext()){
            String key = String.valueOf(itr.next());
            String value = codeHashmap.get(key);
            if (key.equalsIgnoreCase(currentDate))
            {
                todayCode=value;
                Log.e("DateToday=",todayCode+"");
            }
        }
        // Example: with code "abc" the first list gets BASE_URL + "abc/1t.jpg" to "abc/3t.jpg" and
        // the second BASE_URL + "abc/1.jpg" to "abc/3.jpg"; the adapter receives both, index for
        // index.
        imageList.add(Constants.BASE_URL+todayCode+"/1t.jpg");
        imageList.add(Constants.BASE_URL+todayCode+"/2t.jpg");
        imageList.add(Constants.BASE_URL+todayCode+"/3t.jpg");

        fullImageList.add(Constants.BASE_URL+todayCode+"/1.jpg");
        fullImageList.add(Constants.BASE_URL+todayCode+"/2.jpg");
        fullImageList.add(Constants.BASE_URL+todayCode+"/3.jpg");

        // A new adapter per call makes the pager show the freshly built lists; manageDots must
        // come after it because it reads the page count from this adapter.
        viewPagerAdapter=new ViewPagerAdapter (GirlInfoActivity.this,imageList,fullImageList);
        viewPager.setAdapter(viewPagerAdapter);
        manageDots();
        
    }

    /**
     * Same URL building as getAccessData but uses todayCode exactly as received, with no date
     * lookup; it relies on onResume having cleared the lists first.
     */
    public void getRecentDetail()
    {
        imageList.add(Constants.BASE_URL+todayCode+"/1t.jpg");
        imageList.add(Constants.BASE_URL+todayCode+"/2t.jpg");
        imageList.add(Constants.BASE_URL+todayCode+"/3t.jpg");

        fullImageList.add(Constants.BASE_URL+todayCode+"/1.jpg");
        fullImageList.add(Constants.BASE_URL+todayCode+"/2.jpg");
        fullImageList.add(Constants.BASE_URL+todayCode+"/3.jpg");

        viewPagerAdapter=new ViewPagerAdapter (GirlInfoActivity.this,imageList,fullImageList);
        viewPager.setAdapter(viewPagerAdapter);
        manageDots();
    }

    /**
     * Creates one dot per adapter page, all inactive, then marks the first one active; the page
     * listener later marks the selected position active and all others inactive. dots[0] needs at
     * least one page.
     */
    private void manageDots() {
        // Dots are rebuilt on every resume, so the old ones are removed first or the row would
        // keep growing.
        ll_slider_dots.removeAllViews();
        dotsCount = viewPagerAdapter.getCount();
        Log.e("dotsCount",dotsCount+"");
        dots = new ImageView[dotsCount];
        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.inactive_dot_pager));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, 8 on each side.
            params.setMargins(8, 0, 8, 0);
            ll_slider_dots.addView(dots[i], params);
        }
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot_pager));
        // The listener reads the dots field, so it always works on the array from the latest
        // manageDots call.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                for (int i = 0; i < dotsCount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.inactive_dot_pager));
                }
                // position comes from the pager and indexes dots, so the adapter's page count must
                // equal the array length set above.
                dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot_pager));
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * Fetches BASE_URL + todayCode + "/i.json" while a modal dialog covers the screen until one of
     * the two listeners closes it.
     */
    private void getData() {
        Log.e("clickedToday--",todayCode);
        Log.e("MyUrl--", Constants.BASE_URL+todayCode+"/i.json");
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        // A dialog still shown by an earlier call is closed before the new one opens.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // showing a progress dialog to user
        progressDialog = new ProgressDialog(GirlInfoActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        // Not cancelable, so only a response or an error can close the dialog.
        progressDialog.setCancelable(false);

        JSONObject jsonRequest = new JSONObject();
        // Because the body argument is non-null, this Volley constructor sends a POST whose body
        // is the empty object.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Constants.BASE_URL+todayCode+"/i.json", jsonRequest,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismissed before parsing so the dialog closes even if a key below is
                        // missing.
                        progressDialog.dismiss();
                        Log.e("MyUrl--", Constants.BASE_URL+todayCode+"/i.json");
                        Log.e("responseenquiry", response +" --");
                        try {
                            // Parsing json object response
                            name=response.getString("name");
                            age=response.getString("age");
                            location=response.getString("location");
                            education=response.getString("education");
                            interests=response.getString("interests");
                            fav_food=response.getString("favefood");
                            bio_link=response.getString("bio");
                            // Only name, age and location are shown here; the other values stay in
                            // fields, and bio_link is read by onClick.
                            txt_name.setText(name);
                            txt_age.setText(age);
                            txt_location.setText(location);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(GirlInfoActivity.this, "Server Problem. Try Aagin later", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                VolleyLog.e("Error: ", error.getMessage());
            }
        });
        // 30000 ms timeout per attempt, with Volley's default retry count and backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);
    }

    /**
     * Creates the interstitial on the first call and keeps it in the static field, so a later
     * resume can show the ad that loaded meanwhile. Loading is asynchronous.
     */
    public void showAds()
    {
        // Initialization is requested on every call; the completion result is ignored.
        MobileAds.initialize(GirlInfoActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(GirlInfoActivity.this);
            interstitialAd.setAdUnitId(ADS_UNIT_ID);
        }
        // Load ads into Interstitial Ads
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
        // The listener is replaced on each call and its callbacks do nothing.
        interstitialAd.setAdListener(new AdListener() {

            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }
        });
    }

    /**
     * Static so it can read the shared ad; the null check covers a call before showAds ever ran.
     */
    public static void showInterstitial() {
        // Show Ads
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
