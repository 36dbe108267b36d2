/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd, which no registry here serves. There is
 * no ad to fetch: loadAd makes the ad loaded, show() shows nothing and uses the ad up, and isLoaded
 * says which. Only the members that the app calls are here.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
