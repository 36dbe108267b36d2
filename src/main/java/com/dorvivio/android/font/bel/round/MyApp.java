/*
 * Keeps the interstitial ad count and last-shown time at application level, so the values are
 * shared by every activity for as long as the process lives; PreviewActivity reads and raises the
 * count.
 */
package com.dorvivio.android.font.bel.round;

import android.app.Application;

public class MyApp extends Application {

    private int adCountShown;
    private long lastTimeAdShowed;

    public int getadCountShown() {
        return adCountShown;
    }

    public long getLastTimeAdShowed() {
        return lastTimeAdShowed;
    }


    public void setadCountShown(int adcount) {
        adCountShown = adcount;
    }

    public void setLastTimeAdShowed(long timeshowed) {
        lastTimeAdShowed = timeshowed;
    }
}
