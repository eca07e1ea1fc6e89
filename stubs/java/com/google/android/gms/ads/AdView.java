// Stand-in for Google Mobile Ads' AdView: an ad service not served here; no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A banner ad's place in a layout. No ad loads, so it stays empty and never calls onAdLoaded().
 */
public class AdView extends View {

    public AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // No ad is served, so the load never completes and the listener is not called.
    }
}
