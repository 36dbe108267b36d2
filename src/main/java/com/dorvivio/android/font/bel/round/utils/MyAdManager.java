/*
 * Keeps one AdMob interstitial ad in static state: createAd builds a new ad and starts loading it,
 * and getAd returns whichever ad was stored last.
 */
package com.dorvivio.android.font.bel.round.utils;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MyAdManager {

    private static InterstitialAd interstitialAd;
    private static MyAdManager singleton;

    public static MyAdManager getInstance() {
        if (singleton == null) {
            singleton = new MyAdManager();
        }
        return singleton;
    }

    public static void createAd(Context context) {

        // Each call replaces the stored ad and discards any earlier one.
        interstitialAd = new InterstitialAd(context);
        if (!interstitialAd.isLoaded()) {
            interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest interstitialAdRequest = builder.build();
            interstitialAd.loadAd(interstitialAdRequest);
        }
    }

    /**
     * Returns null until createAd has run.
     */
    public static InterstitialAd getAd() {
        return interstitialAd;
    }
}
