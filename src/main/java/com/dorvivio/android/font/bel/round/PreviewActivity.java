/*
 * Shows a toolbar with up navigation and places a FontPreview fragment in its content frame. On
 * create, it reads the shared ad count from MyApp. While that count is at most 6, it shows the ad
 * manager's interstitial if that ad has finished loading, then stores count + 1. Counts 0 through
 * 6 pass the check, so at most seven interstitials are shown per process. The casts require the
 * application class to be MyApp.
 */
package com.dorvivio.android.font.bel.round;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.google.android.gms.ads.InterstitialAd;
import com.dorvivio.android.font.bel.round.fragments.FontPreview;
import com.dorvivio.android.font.bel.round.utils.MyAdManager;

public class PreviewActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    long timeAdLastShowed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.include_list_viewpager);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        timeAdLastShowed = ((MyApp) this.getApplication()).getLastTimeAdShowed();

        MyAdManager.getInstance();
        int count = ((MyApp) this.getApplication()).getadCountShown();
        if (count <=6) {
            InterstitialAd ad = MyAdManager.getAd();
            // If the ad is not loaded yet, nothing is shown and the count stays the same, so the
            // next preview tries again.
            if (ad.isLoaded()) {
                ad.show();
                count = count + 1;
                ((MyApp) this.getApplication()).setadCountShown(count);
            }
        }
    }

    /**
     * Uses value % 2, which is 0 for negative even numbers too: -4 gives true and -3 gives false.
     */
    private boolean isEven(int value) {
        boolean isEven;
        if (value % 2 == 0) {
            isEven = true;
        } else {
            isEven = false;
        }
        return isEven;
    }

    @Override
    public void onStart() {
        super.onStart();
        loadObjects();
    }

    private void loadObjects() {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_activity_content_frame, new FontPreview(), "fragment").setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }
}
