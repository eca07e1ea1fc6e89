/*
 * Backs a ViewPager of slider videos. Each page shows a video's name and thumbnail, opens the
 * video on a tap, and requests a Facebook native ad of its own. The shared nativeAd field holds
 * the ad of the most recently created page. NativeBannerAdListener compares a loaded ad with that
 * field and, when they match, hides the page's name and calls bindNativeAd. adView and adContainer
 * likewise refer to whichever page was bound last.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.daldavan.southmovie.bollywoodmovie.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.model.VideoSummary;
import app.video.VideoHelper;

import java.util.ArrayList;
import java.util.List;

public class SliderPagerAdapter extends PagerAdapter {

    public Context context;
    public List<VideoSummary> items;
    public VideoHelper helper;
    public LayoutInflater inflater;
    public LinearLayout adView;
    public NativeAdLayout adContainer;
    public NativeAd nativeAd;
    public ImageLoader imageLoader;

    public SliderPagerAdapter(Context context, List<VideoSummary> items) {
        this.context = context;
        this.items = items;
        // The context must be an Activity because it is cast for VideoHelper. The inflater and
        // image loader are made once and reused for every page.
        this.helper = new VideoHelper((Activity) this.context);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageLoader = helper.createImageLoader(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key object, so a view matches an
        // object only when both are the same instance.
        return view == ((LinearLayout) object);
    }

    /**
     * Each page shows its slider video and opens it on a tap. A native ad is requested for the
     * page too; once loaded it takes the place of the name.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        VideoSummary item = items.get(position);
        LinearLayout page = (LinearLayout) inflater.inflate(R.layout.item_slider, container, false);
        TextView nameView = page.findViewById(R.id.item_slider_tv_name);
        nameView.setText(item.name);
        imageLoader.displayImage(item.getImage(), (ImageView) page.findViewById(R.id.item_slider_img_thumbnail));
        page.setOnClickListener(new SliderClickListener(this, item));
        // Each call replaces nativeAd. For example, if pages 0 and 1 are created before page 0's
        // ad loads, only page 1's ad matches in the listener.
        nativeAd = new NativeAd(context, VideoHelper.adPlacementNative3);
        nativeAd.setAdListener(new NativeBannerAdListener(this, nameView, page));
        nativeAd.loadAd();
        // PagerAdapter expects the adapter to add its own page to the container before returning
        // it.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    public final void bindNativeAd(NativeAd nativeAd, View statusView) {
        // Unregistering first detaches the ad from any view it was registered on earlier, so the
        // registerViewForInteraction call at the end can attach it to the new layout.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        adContainer = statusView.findViewById(R.id.native_ad_container);
        // statusView is the page that the listener passes in, so the container lookup above
        // searches inside that page.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_2, adContainer, false);
        // Each call inflates a new ad view in place of the one an earlier call added.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The options view is tied to the outer ad container. It is added at index 0 after
        // clearing, so the choices container holds only this view.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, adContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE, not GONE, keeps the button's space in the layout when the ad has no call to
        // action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        // Only the title and the button are clickable; the media and icon views are passed to
        // registration separately.
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

}
