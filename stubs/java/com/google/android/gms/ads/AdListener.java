// Stand-in for Google Mobile Ads' AdListener: an ad service not served here; no ad ever loads.
package com.google.android.gms.ads;

/**
 * Told about an ad's life. No ad loads here, so neither method is ever called.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
