/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest, which no registry here serves. It carries
 * nothing: there is no ad network to ask. Only the members that the app calls are here.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
