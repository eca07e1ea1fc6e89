/*
 * Listens to a Facebook native ad requested for one MainAdapter holder. Once the ad loads, it asks
 * the adapter to bind it into that holder's ad container; load errors are only logged.
 */
package app.adapters;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public class NativeAdLoadListener implements NativeAdListener {

    public final MainAdapter host;
    public final MainAdapter.MainViewHolder holder;

    public NativeAdLoadListener(MainAdapter host, MainAdapter.MainViewHolder holder) {
        this.host = host;
        this.holder = holder;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Native ad failed to load
        Log.e("NativeBanner", "Failed to load");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Native ad is loaded and ready to be displayed
        Log.e("NativeBanner", "Load Ads");
        // Skips a load callback for an ad that is not the adapter's current nativeAd, e.g. one
        // replaced by a newer request, so a stale ad is never bound into the holder.
        if ((host.nativeAd == null) || (host.nativeAd != ad)) {
            return;
        }
        host.bindNativeAd(host.nativeAd, holder.adContainer);
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Native ad clicked
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Native ad impression
    }
}
