/*
 * Stand-in for the ads SDK's full-screen interstitial ad (com.google.android.gms.ads.InterstitialAd),
 * which is not available here. It keeps only what the app calls and never has an ad loaded, so
 * nothing is ever shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Keeps nothing: no ad ever loads, so the listener is never called.
     */
    public void setAdListener(AdListener adListener) {
    }

    /**
     * Requests nothing: no ad ever arrives.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Shows nothing, as no ad is loaded.
     */
    public void show() {
    }
}
