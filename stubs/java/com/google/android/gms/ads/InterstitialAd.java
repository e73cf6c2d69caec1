/* Stand-in for Google Mobile Ads (an ad service, not rebuilt here): it serves no ad. */
package com.google.android.gms.ads;

import android.content.Context;

/** Never loads: isLoaded() stays false and show() shows nothing. */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public boolean isLoading() {
        return false;
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Never calls the listener, unlike the real loadAd.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public void show() {
    }
}
