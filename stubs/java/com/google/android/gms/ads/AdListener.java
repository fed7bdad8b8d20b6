/*
 * Stand-in for the ads SDK's ad event listener (com.google.android.gms.ads.AdListener), which is
 * not available here. InterstitialAd's stand-in never loads an ad, so it never calls it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
