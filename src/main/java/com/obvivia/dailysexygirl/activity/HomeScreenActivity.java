/*
 * Handles taps on the menu rows. Two rows open an activity after a 10 ms post, three open a web or
 * store URL, and the share row opens a Facebook dialog when a connection is reported. setupIds
 * prepares the Facebook SDK and a CallbackManager, and onActivityResult forwards results to that
 * manager so the share callback can fire. Each onResume runs showAds, which starts a load and then
 * shows any ad already loaded.
 */
package com.obvivia.dailysexygirl.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.obvivia.dailysexygirl.R;
import com.obvivia.dailysexygirl.util.ConnectionDetector;
import com.obvivia.dailysexygirl.util.Constants;

/**
 * Menu screen linking to today's and recent photos, the privacy policy, the blog, the store rating
 * and a Facebook share. An interstitial is loaded on resume and shown on a later one.
 */
public class HomeScreenActivity extends AppCompatActivity implements View.OnClickListener {

    public static String ADS_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Static and separate from GirlInfoActivity's field, so this screen keeps its own ad across
     * visits.
     */
    public static InterstitialAd interstitialAd;

    ImageView iv_back;
    CallbackManager callbackManager;
    ShareDialog shareDialog;
    RelativeLayout relative_privacy_policy,relative_share_fb,relative_today_girl,relative_visit_blog,
            relative_rate_app,relative_recent_girl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        setupIds();
    }

    private void setupIds() {
        // The application ID is set before sdkInitialize, which reads it.
        FacebookSdk.setApplicationId(getResources().getString(R.string.fb_id));
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Kept as a field because shareFb registers the callback on it and onActivityResult feeds
        // it.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(HomeScreenActivity.this);
        iv_back=findViewById(R.id.iv_back);
        relative_privacy_policy=findViewById(R.id.relative_privacy_policy);
        relative_today_girl=findViewById(R.id.relative_today_girl);
        relative_share_fb=findViewById(R.id.relative_share_fb);
        relative_rate_app=findViewById(R.id.relative_rate_app);
        relative_visit_blog=findViewById(R.id.relative_visit_blog);
        relative_recent_girl=findViewById(R.id.relative_recent_girl);
        iv_back.setOnClickListener(this);
        relative_share_fb.setOnClickListener(this);
        relative_privacy_policy.setOnClickListener(this);
        relative_rate_app.setOnClickListener(this);
        relative_visit_blog.setOnClickListener(this);
        relative_today_girl.setOnClickListener(this);
        relative_recent_girl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.iv_back:
                onBackPressed();
                break;
             
            case R.id.relative_privacy_policy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.PRIVACY_URL)));
                break;
                
            case R.id.relative_recent_girl:
                // The launch is posted to run 10 ms later instead of inside the click handler.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent in=new Intent(HomeScreenActivity.this,GirlListActivity.class);
                        startActivity(in);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                }, 10);

                break;

            case R.id.relative_today_girl:
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent intent=new Intent(HomeScreenActivity.this,GirlInfoActivity.class);
                        intent.putExtra("FROM","Today");
                        // With FROM "Today", GirlInfoActivity replaces this code when today's date
                        // is in its map; otherwise its URLs are built from this string as is.
                        intent.putExtra("CODE","dummy");
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                }, 10);
                
                break;

            case R.id.relative_rate_app:
                rateApp();
                break;

            case R.id.relative_visit_blog:
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(Constants.BLOG_URL)));
                break;

            case R.id.relative_share_fb:
                // Without a reported connection the tap does nothing and shows no message.
                if (new ConnectionDetector(HomeScreenActivity.this).isConnectingToInternet())
                {
                    shareFb();
                }
                break;
        }
    }

    public void shareFb()
    {
        // A fresh dialog per share, with the callback registered again on the shared
        // CallbackManager.
        shareDialog = new ShareDialog(HomeScreenActivity.this);
        shareDialog.registerCallback(callbackManager, callback);

        // The shared link is the privacy policy URL, with a fixed quote.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(Constants.PRIVACY_URL))
                .setQuote("Daily sexy girl photos are now available!")
                .build();

        shareDialog.show(content);
    }

    /**
     * Only logs the outcome; nothing else reacts to success, cancel or error.
     */
    private FacebookCallback<Sharer.Result> callback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            Log.e("Success","Successfully posted");
        }

        @Override
        public void onCancel() {
            Log.e("cancel","Sharing cancelled");
        }

        @Override
        public void onError(FacebookException exception) {
            Log.e("error",exception.getMessage());
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the share dialog's result would never reach callback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void rateApp()
    {
        // The market: scheme targets an installed store app; if nothing handles it, startActivity
        // throws ActivityNotFoundException and the catch opens the web store page for the same
        // package.
        final Uri uri = Uri.parse("market://details?id=" + getPackageName());
        final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as its own task.
        rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(rateAppIntent);

        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * The ad is built on the first resume and kept. Because loading is asynchronous, the
     * showInterstitial call right after loadAd shows the ad that an earlier resume loaded.
     */
    public void showAds()
    {

        MobileAds.initialize(HomeScreenActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(HomeScreenActivity.this);
            interstitialAd.setAdUnitId(ADS_UNIT_ID);
        }
        // Load ads into Interstitial Ads
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
        showInterstitial();
    }

    public void showInterstitial() {
        // Show Ads
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        // Set after the show attempt with empty callbacks; this line dereferences interstitialAd
        // unchecked, so a call here depends on showAds having created it.
        interstitialAd.setAdListener(new AdListener() {

            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    @Override
    protected void onResume() {
        // super runs first, then the ad step, once per return to this screen.
        super.onResume();
        showAds();
    }
}
