/*
 * Reacts to the loading of a slider page's native ad. Errors are only logged, and a loaded ad
 * replaces the page's name text with the ad layout. It holds the pager, the name view to hide and
 * the page view to bind into.
 */
package app.adapters;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public class NativeBannerAdListener implements NativeAdListener {
    public final SliderPagerAdapter pager;
    public final TextView statusView;
    public final View container;

    public NativeBannerAdListener(SliderPagerAdapter pager, TextView statusView, View container) {
        this.pager = pager;
        this.statusView = statusView;
        this.container = container;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Native ad failed to load
        Log.e("NativeBanner", "Failed to load");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Native ad is loaded and ready to be displayed
        Log.e("NativeBanner", "Load Ads");
        // Only the pager's latest request is bound, because pager.nativeAd is replaced for each
        // new page; an ad for an earlier page that finishes loading later is dropped here.
        if (pager.nativeAd == null || pager.nativeAd != ad) {
            return;
        }
        // Inflate Native Ad into Container
        statusView.setVisibility(View.GONE);
        pager.bindNativeAd(pager.nativeAd, this.container);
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
