/*
 * Builds the category screen: onCreate starts a native banner ad, binds the views and calls
 * setupCategories once. setupCategories fills the grid from the cached menus or from a fetch to
 * the menu endpoint, keeping the loader visible until the data is ready. If the native banner
 * fails, a Google AdView is loaded instead. onDestroy releases the banner before it calls
 * appHelper.openHome.
 */
package com.daldavan.southmovie.bollywoodmovie.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.CategoryAdapter;
import app.data.parser.MenuParser;
import app.model.AppMenu;
import app.video.AppConstants;
import app.video.VideoHelper;
import app.video.VideoHttpClient;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.daldavan.southmovie.bollywoodmovie.R;
import com.daldavan.southmovie.bollywoodmovie.widget.Loader;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Shows categories in a two-column grid. It uses the list returned by appHelper.getMenus() and
 * fetches from the server only when that list is empty.
 */
public class CategoryActivity extends AppCompatActivity {

    /**
     * The loader and the recycler swap visibility: the loader shows until categories are ready,
     * and the recycler after that.
     */
    public RecyclerView categoryRecycler;
    public Loader loader;

    public VideoHelper appHelper;
    /**
     * A list owned by this activity and shared with the adapter, so adding to it and notifying the
     * adapter updates the grid.
     */
    public List<AppMenu> categories;

    public CategoryAdapter adapter;
    public GridLayoutManager layoutManager;

    public NativeAdLayout adContainer;
    public LinearLayout adView;
    /**
     * Created in onCreate and destroyed in onDestroy; onAdLoaded compares incoming ads against it.
     */
    public NativeBannerAd adBanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // Uses native_banner3. On error it falls back to the AdView banner, which becomes
        // visible only once its listener fires.
        adBanner = new NativeBannerAd(this, VideoHelper.adPlacementNativeBanner3);
        adBanner.setAdListener(new NativeAdListener() {
            @Override
            public void onAdClicked(Ad arg0) {

            }


            @Override
            public void onError(Ad arg0, AdError adError) {

                Log.e("NativeBanner", "Failed to load");
                // This local AdView hides the adView field of the same name; it is the Google
                // banner from the layout, not the inflated native view.
                AdView adView = (AdView) findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        adView.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onLoggingImpression(Ad arg0) {

            }

            @Override
            public void onMediaDownloaded(Ad arg0) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("NativeBanner","Load Ads");
                // Drops callbacks for any ad other than the stored banner.
                if (adBanner == null || adBanner != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                showNativeBannerAd(adBanner);
            }

        });
        adBanner.loadAd();
        appHelper = new VideoHelper(this);
        appHelper.onPause();
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ((TextView)findViewById(R.id.txtTitle)).setText("Category");

        categoryRecycler = (RecyclerView) findViewById(R.id.category_recycler);
        loader = (Loader) findViewById(R.id.category_process_loading);
        // setupCategories runs only once from here, so its spacing decoration is attached only
        // once.
        setupCategories();
    }

    public final void showNativeBannerAd(NativeBannerAd adBanner) {
        // Clears earlier registrations before the newly inflated views are registered.
        adBanner.unregisterView();
        // Add the Ad view into the ad container.
        adContainer = (NativeAdLayout) findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(CategoryActivity.this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_banner_fb, adContainer, false);
        adContainer.addView(adView);
        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = (RelativeLayout) adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(CategoryActivity.this, adBanner, adContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        // Create native UI using the ad metadata.
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = (AdIconView) adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
        // Set the Text.
        nativeAdCallToAction.setText(adBanner.getAdCallToAction());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(adBanner.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(adBanner.getAdvertiserName());
        nativeAdSocialContext.setText(adBanner.getAdSocialContext());
        sponsoredLabel.setText(adBanner.getSponsoredTranslation());
        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the button respond to clicks, and the icon view is passed separately.
        adBanner.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    /**
     * Both lifecycle overrides only forward to the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // adBanner is always assigned in onCreate, so it is destroyed here without a null check.
        adBanner.destroy();
        appHelper.openHome();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home item finishes the screen, and the item is still passed to the
        // superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the loader, binds a two-column grid to a new list built from the cached menus, and
     * then either reveals the grid at once or fills it from the server.
     */
    public void setupCategories() {
        appHelper.hide(categoryRecycler);
        appHelper.show(loader);
        // A copy of the home feed's menus: when that list is empty, getMenus fills the list it
        // returned from its own fetch, and only the fetch below fills this one.
        categories = new ArrayList<>(appHelper.getMenus());
        // A span of 2 matches the decoration's span count of 2 with 1dp spacing.
        layoutManager = new GridLayoutManager(this, 2);
        categoryRecycler.setLayoutManager(layoutManager);
        categoryRecycler.addItemDecoration(new VideoHelper.GridSpacingDecoration(2, appHelper.dpToPx(1), false));
        categoryRecycler.setItemAnimator(null);
        adapter = new CategoryAdapter(this, categories);
        categoryRecycler.setAdapter(adapter);
        if (categories.size() == 0) {
            // Load Data
            if (!appHelper.isNetworkAvailable()) return;

            RequestParams params = new RequestParams();
            // app_id is the same fixed value 1 that the movie list request sends.
            params.add("app_id", "1");

            VideoHttpClient.newClient().post(AppConstants.menuVideoUrl, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    try {
                        // The body is decoded as UTF-8, and scode must be the string 200;
                        // otherwise nothing changes and the loader stays visible.
                        String response = new String(bytes, "UTF-8");
                        String code = new JSONObject(response).getString("scode").toString();
                        if (code.equals("200")) {
                            MenuParser parser = new MenuParser(response);
                            parser.parse();
                            // Each index j takes the id, name, image, color and sub-menus of one
                            // menu from the parser's arrays; for example, three parsed ids give
                            // three AppMenu entries, appended in server order.
                            for (int j=0;j<parser.ids.length;j++) {
                                AppMenu menuItem = new AppMenu(parser.ids[j], parser.names[j], parser.images[j], parser.colors[j], parser.subMenus[j]);
                                categories.add(menuItem);
                            }
                            // The adapter shares categories, so one full notify shows all the new
                            // entries before the grid is revealed.
                            adapter.notifyDataSetChanged();
                            appHelper.hide(loader);
                            appHelper.show(categoryRecycler);
                        }
                    } catch (Exception e) {}
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    // On failure the loader is hidden and a toast is shown, but the grid stays
                    // hidden.
                    appHelper.hide(loader);
                    Toast.makeText(CategoryActivity.this, R.string.load_error, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Categories already available
            appHelper.hide(loader);
            appHelper.show(categoryRecycler);
        }
    }
}
