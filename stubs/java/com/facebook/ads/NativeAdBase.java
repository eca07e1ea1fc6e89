// Stand-in for the Facebook Audience Network SDK's native ad base class: an ad service that can't be had here; no ad ever loads.
package com.facebook.ads;

import android.content.Context;

/**
 * What NativeAd and NativeBannerAd share. No ad is ever loaded: a load reports NO_FILL to the
 * listener, and the ad's texts stay null.
 */
public abstract class NativeAdBase implements Ad {

    public final Context context;
    public final String placementId;
    public NativeAdListener listener;

    public NativeAdBase(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    /**
     * No ad is loaded, so no views were ever registered and there is nothing to release.
     */
    public void unregisterView() {
    }

    /**
     * No ad is loaded, so there is nothing to free.
     */
    public void destroy() {
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }
}
