// Stand-in for Google Mobile Ads' InterstitialAd: an ad service not served here; no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad for one ad unit. No ad is ever loaded: isLoaded() stays false and show() has
 * nothing to show.
 */
public class InterstitialAd {

    public final Context context;
    public String adUnitId;
    public AdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // No ad is served, so the load never completes and the listener is not called.
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        // Nothing loaded, so nothing is shown.
    }
}
