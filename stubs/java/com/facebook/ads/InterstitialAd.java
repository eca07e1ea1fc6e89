// Stand-in for the Facebook Audience Network SDK's InterstitialAd: an ad service that can't be had here; no ad ever loads.
package com.facebook.ads;

import android.content.Context;

/**
 * A full-screen ad for one placement. No ad is ever loaded: a load reports NO_FILL to the listener,
 * isAdLoaded() stays false and show() has nothing to show.
 */
public class InterstitialAd implements Ad {

    public final Context context;
    public final String placementId;
    public InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
        // Nothing loaded, so nothing is shown and no listener call follows.
    }
}
