/*
 * Builds the home screen's category rows: each VideoList becomes a titled row holding a horizontal
 * RecyclerView fed by a SingleVideoAdapter, plus a more button leading to VideoListActivity for
 * that category. On a click, the more button first tries the shared interstitials held in
 * SplashActivity, Facebook first and then AdMob. The list screen opens at once when neither is
 * ready, or later from the listener that sees the shown ad close. The static activity field is
 * read by the nested listener and holder classes, so the constructor must run before any row is
 * created or clicked.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.daldavan.southmovie.bollywoodmovie.R;
import com.daldavan.southmovie.bollywoodmovie.SplashActivity;
import com.daldavan.southmovie.bollywoodmovie.activity.VideoListActivity;

import app.model.VideoList;
import app.video.AppConstants;
import app.video.VideoHelper;

import java.util.List;

public class CategoryRowAdapter extends RecyclerView.Adapter {
    /**
     * Static, so all instances share one value: each constructor call overwrites it, and the click
     * listeners and view holders read whichever activity was set last.
     */
    public static Activity activity;
    public VideoHelper dataHelper;
    /**
     * Overwritten on every bind, so it refers only to the adapter of the row bound most recently.
     */
    public SingleVideoAdapter videoAdapter;
    public List<VideoList> categories;

    public CategoryRowAdapter(Activity activity, List<VideoList> categories) {
        this.activity = activity;
        this.categories = categories;
        dataHelper = new VideoHelper(this.activity);
        dataHelper.createImageLoader(activity);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so the RecyclerView reuses a holder only at the
        // same position and never rebinds one row's views for another.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_cont_wtch, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryViewHolder) {
            VideoList category = categories.get(position);
            CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
            // The row title is the menu name. The list screen's name is built from it as well,
            // e.g. "Drama" becomes "Drama Movies".
            categoryHolder.titleView.setText(category.menuName);

            // A new listener per bind captures this row's category, so the click targets the
            // category currently shown.
            categoryHolder.moreButton.setOnClickListener(new CategoryClickListener(this, category));

            // Each bind builds a fresh inner adapter over the category's videos rather than
            // updating the previous one.
            videoAdapter = new SingleVideoAdapter(activity, category.videos);
            if (categoryHolder.recyclerView.getItemDecorationCount() > 0) categoryHolder.recyclerView.removeItemDecorationAt(0); // a rebind replaces the spacing, not adds to it
            categoryHolder.recyclerView.addItemDecoration(new VideoHelper.GridSpacingDecoration(category.videos.size(), 15, false));
            categoryHolder.recyclerView.setItemAnimator(new DefaultItemAnimator());
            categoryHolder.recyclerView.setAdapter(videoAdapter);
        }
    }

    public static class CategoryClickListener implements View.OnClickListener {

        public final VideoList category;

        public CategoryClickListener(CategoryRowAdapter adapter, VideoList category) {
            this.category = category;
        }

        @Override
        public void onClick(View view) {
            // The interstitials are static fields of SplashActivity, shared across the app; which
            // branch runs depends on what is loaded at click time.
            if (SplashActivity.facebookInterstitial1.isAdLoaded()) {
                SplashActivity.facebookInterstitial1.show();
            } else {
                // No Facebook ad is ready, so a new load is started for a later click and AdMob is
                // tried instead.
                SplashActivity.facebookInterstitial1.loadAd();
                if(SplashActivity.admobInterstitial1.isLoaded()) {
                    SplashActivity.admobInterstitial1.show();
                } else {
                    // Neither ad is ready: AdMob gets a new load request and the list screen opens
                    // at once without an ad.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    SplashActivity.admobInterstitial1.loadAd(adRequest);
                    Intent intent = new Intent(activity, VideoListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ids", category.menuId);
                    bundle.putString("names", category.menuName + " Movies");
                    bundle.putString("service", AppConstants.videoUrl);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
                // Replaced on each click, so when the AdMob ad closes it opens the category
                // clicked last.
                SplashActivity.admobInterstitial1.setAdListener(new OpenVideoListCallback(this));
            }
            // Set on every click, even when no Facebook ad was shown, so a later dismissal opens
            // the list for this listener's category.
            SplashActivity.facebookInterstitial1.setAdListener(new InterstitialOpenListener(this));
        }
        /**
         * Opens the list screen once a shown Facebook interstitial is dismissed; its other
         * callbacks do nothing.
         */
        public static class InterstitialOpenListener implements InterstitialAdListener{
            public final CategoryClickListener listener;
            public InterstitialOpenListener(CategoryClickListener categoryClickListener){
                this.listener = categoryClickListener;
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Starts loading the next Facebook ad before leaving, so the following click may
                // find one ready.
                SplashActivity.facebookInterstitial1.loadAd();
                Intent intent = new Intent(activity, VideoListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ids", listener.category.menuId);
                bundle.putString("names", listener.category.menuName + " Movies");
                bundle.putString("service", AppConstants.videoUrl);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
        }
        /**
         * AdMob counterpart of InterstitialOpenListener: closing the shown ad requests a new AdMob
         * ad and opens the list screen with the same three extras.
         */
        public static class OpenVideoListCallback extends AdListener{
            public final CategoryClickListener listener;

            public OpenVideoListCallback(CategoryClickListener categoryClickListener){
                this.listener = categoryClickListener;
            }
            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                SplashActivity.admobInterstitial1.loadAd(adRequest);
                Intent intent = new Intent(activity, VideoListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ids", listener.category.menuId);
                bundle.putString("names", listener.category.menuName + " Movies");
                bundle.putString("service", AppConstants.videoUrl);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public LinearLayout moreButton;
        public RecyclerView recyclerView;

        public CategoryViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.item_category_video_tv_category_name);
            moreButton = view.findViewById(R.id.item_category_video_img_more);
            recyclerView = view.findViewById(R.id.item_category_video_recycler);
            // Set once per holder and built from the static activity, so that field must already
            // be assigned when holders are created.
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
