/*
 * Stand-in for the ads SDK's ad request (com.google.android.gms.ads.AdRequest), which is not
 * available here. It carries nothing; InterstitialAd's stand-in ignores it.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
