/*
 * Lists all movies in a one-column grid that loads more pages from the server as the user scrolls,
 * with a movie-type filter and a native banner ad above it. onCreate starts the ad load, binds the
 * views and calls setupMovieList. setupMovieList resets the adapter and scroll listeners and asks
 * loadMovies for the current page. loadMovies posts the request and passes the decoded body to
 * onMoviesResponse, which appends entries to the shared movies list and switches the frames
 * between the loading, data, network and error states. The page, firstPage and movieTypeId fields
 * are shared by these steps, so the filter and retry handlers reset them before they call
 * setupMovieList again.
 */
package com.daldavan.southmovie.bollywoodmovie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.VideoListAdapter;
import app.data.parser.AppVideoListParser;
import app.model.WatchHistoryItem;
import app.video.AppConstants;
import app.video.EndlessScrollListener;
import app.video.GridScrollListener;
import app.video.VideoHelper;
import app.video.VideoHttpClient;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.daldavan.southmovie.bollywoodmovie.R;
import com.daldavan.southmovie.bollywoodmovie.widget.Loader;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AllMoviesActivity extends AppCompatActivity {

    /**
     * These frames hold the offline, error and list states; setupMovieList, onMoviesResponse and
     * loadMovies each show one of them and hide the other two through appHelper.
     */
    public FrameLayout networkFrame,errorFrame,dataFrame;
    public RecyclerView moviesRecycler;
    /**
     * loadingLoader covers the first request after setupMovieList; loadMoreLoader shows while a
     * later page is being fetched.
     */
    public Loader loadingLoader,loadMoreLoader;
    public TextView networkRetryText,errorButton;
    public FloatingActionButton filterFab,topFab;

    public VideoHelper appHelper;

    public List<WatchHistoryItem> movies;
    public VideoListAdapter adapter;
    public GridLayoutManager layoutManager;
    public EndlessScrollListener endlessScrollListener;

    /**
     * page is the last page number requested and starts at 1, and perPage is sent as the page
     * size; onLoadMore increments page before each further request.
     */
    public int page=1,perPage=20;
    /**
     * True until the first movie of a fresh list is added, which is the only entry that also gets
     * type 2 in onMoviesResponse; it is reset together with page.
     */
    public boolean firstPage=true;
    /**
     * Sent as app_movietype_id; it is empty for the All Movies choice and otherwise holds the id
     * picked in the filter dialog.
     */
    public String movieTypeId="";
    /**
     * Index chosen in the filter dialog, 0 for All Movies, used to preselect the last choice when
     * the dialog reopens.
     */
    public int selectedFilter=0;

    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout adContainer;
    public LinearLayout adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_movies);
        // The Facebook native banner is requested first, and the Google AdView in the layout is
        // loaded only from this listener's onError.
        nativeBannerAd = new NativeBannerAd(this, VideoHelper.adPlacementNativeBanner4);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("NativeBanner","Failed to load");
                AdView adView = (AdView)findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                // The fallback banner is made visible only from onAdLoaded, so a failed Google
                // request leaves it with the visibility set in the layout.
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        adView.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("NativeBanner","Load Ads");
                // Ignores callbacks for any ad object other than the one stored in the field, so
                // only the current banner is ever inflated.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                showNativeBannerAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });
        nativeBannerAd.loadAd();

        appHelper = new VideoHelper(this);

        appHelper.onPause();

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ((TextView)findViewById(R.id.txtTitle)).setText("All Movies");

        networkFrame = (FrameLayout) findViewById(R.id.all_movies_frame_network);
        errorFrame = (FrameLayout) findViewById(R.id.all_movies_frame_error);
        dataFrame = (FrameLayout) findViewById(R.id.all_movies_frame_data);
        moviesRecycler = (RecyclerView) findViewById(R.id.all_movies_recycler_data);
        loadingLoader = (Loader) findViewById(R.id.all_movies_process_loading);
        loadMoreLoader = (Loader) findViewById(R.id.all_movies_process_load_more);
        networkRetryText = (TextView) findViewById(R.id.all_movies_tv_network_retry);
        errorButton = (TextView) findViewById(R.id.all_movies_tv_error_button);
        filterFab = (FloatingActionButton) findViewById(R.id.all_movies_fab_filter);
        topFab = (FloatingActionButton) findViewById(R.id.all_movies_fab_top);
        // A span count of 1 gives a single column, and the spacing decoration gets the same span
        // count with 2dp converted to pixels.
        layoutManager = new GridLayoutManager(this, 1);
        moviesRecycler.setLayoutManager(layoutManager);
        moviesRecycler.addItemDecoration(new VideoHelper.GridSpacingDecoration(1, appHelper.dpToPx(2), false));
        moviesRecycler.setItemAnimator(null);
        // The first load runs with the field defaults: page 1, firstPage true and no movie type.
        setupMovieList();
        topFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moviesRecycler.smoothScrollToPosition(0);
            }
        });
        filterFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slot 0 is the "All Movies" entry with id "-1", and slot i holds movie type i-1.
                // For example, 3 movie types give 4 entries, and picking index 2 selects type 1.
                final String ids[] = new String[appHelper.getMovieTypes().size()+1];
                String names[] = new String[ids.length];
                for (int i = 0; i < ids.length; i++) {
                    if (i==0) {
                        ids[i] = "-1";
                        names[i] = "All Movies";
                    } else {
                        ids[i] = appHelper.getMovieTypes().get(i-1).id;
                        names[i] = appHelper.getMovieTypes().get(i-1).name;
                    }
                }
                // Show Dialog
                MaterialDialog.Builder dialog = new MaterialDialog.Builder(AllMoviesActivity.this);
                dialog.title("Filter Movies By");
                dialog.items(names);
                dialog.itemsColor(getResources().getColor(R.color.text_color));
                dialog.iconRes(R.drawable.ic_filter);
                // selectedFilter preselects the previous choice, so reopening the dialog shows the
                // current filter checked.
                dialog.itemsCallbackSingleChoice(selectedFilter, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                        // Resets paging so the new filter starts again from page 1 with a fresh
                        // first item; ids is final so this callback can read it.
                        selectedFilter = i;
                        page = 1; firstPage = true;
                        // Index 0 leaves movieTypeId empty, so the request is sent with an empty
                        // app_movietype_id.
                        movieTypeId = "";
                        if (i!=0) {
                            movieTypeId = ids[i];
                        }
                        setupMovieList();
                        // Returning true accepts the selection.
                        return true;
                    }
                });
                dialog.positiveText("FILTER");
                dialog.show();
            }
        });
        networkRetryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(appHelper.fadeInAnimation());
                // The retry text stays disabled unless loadMovies finds the device offline again
                // and re-enables it, so repeated taps cannot start several reloads.
                networkRetryText.setEnabled(false);
                page = 1; firstPage=true;
                setupMovieList();
            }
        });
        errorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(appHelper.fadeInAnimation());
                // The error button closes the screen instead of retrying.
                finish();
            }
        });
    }

    public final void showNativeBannerAd(NativeBannerAd nativeBannerAd) {
        // Detaches any views registered by an earlier call before the new ones are registered.
        nativeBannerAd.unregisterView();
        // Add the Ad view into the ad container.
        adContainer = (NativeAdLayout) findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(AllMoviesActivity.this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_banner_fb, adContainer, false);
        adContainer.addView(adView);
        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = (RelativeLayout) adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(AllMoviesActivity.this, nativeBannerAd, adContainer);
        // The AdChoices container is cleared first so that only the new AdOptionsView sits at
        // index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        // Create native UI using the ad metadata.
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = (AdIconView) adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button respond to clicks; the icon view is passed
        // separately to display the ad icon.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_videolist, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // nativeBannerAd is assigned at the start of onCreate, so it can be destroyed here without
        // a null check.
        nativeBannerAd.destroy();
        appHelper.openHome();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // In both branches the item is still passed to the superclass, and its result is returned.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.menu_videolist_category) {
            startActivity(new Intent(this,CategoryActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Callers must set page and firstPage before calling, because this method reads them but does
     * not reset them. Each call builds a new movies list and a new adapter, so entries from an
     * earlier filter are dropped.
     */
    public void setupMovieList() {
        appHelper.hide(networkFrame);appHelper.hide(errorFrame);appHelper.show(dataFrame);
        appHelper.show(loadingLoader);appHelper.hide(loadMoreLoader);
        appHelper.hide(moviesRecycler);
        movies = new ArrayList<>();
        adapter = new VideoListAdapter(movies, this);
        moviesRecycler.setAdapter(adapter);
        // Removes the listeners added by any earlier call, so only one endless-scroll listener and
        // one FAB listener stay attached.
        moviesRecycler.clearOnScrollListeners();

        endlessScrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                appHelper.show(loadMoreLoader);
                AllMoviesActivity.this.page++;
                loadMovies(AllMoviesActivity.this.page,perPage);
                adapter.refresh();
            }
        };
        moviesRecycler.addOnScrollListener(endlessScrollListener);
        // Hides both FABs when GridScrollListener reports few visible items and shows them again
        // when it reports many.
        moviesRecycler.addOnScrollListener(new GridScrollListener(layoutManager) {
            @Override
            public void onFewItemsVisible() {
                filterFab.hide();
                topFab.hide();
            }

            @Override
            public void onManyItemsVisible() {
                filterFab.show();
                topFab.show();
            }
        });
        loadMovies(page,perPage);
    }

    /**
     * Expects a JSON body whose scode string is 200. Any other code shows the error frame if
     * nothing has been loaded yet; otherwise it only hides the load-more spinner and leaves the
     * earlier pages on screen.
     */
    public void onMoviesResponse(String response)
    {
        try {
            String code = new JSONObject(response).getString("scode").toString();
            if (code.equals("200")) {
                appHelper.show(dataFrame);appHelper.show(moviesRecycler);
                appHelper.hide(loadingLoader);appHelper.hide(loadMoreLoader);
                appHelper.hide(networkFrame);appHelper.hide(errorFrame);
                AppVideoListParser parser = new AppVideoListParser(response);
                parser.parse();
                // The loop reads every parser array at the same index i and is bounded by the
                // length of ids.
                for (int i = 0; i < parser.ids.length; i++) {
                    // The first movie of a fresh list is added twice, with type 2 and then 0, and
                    // the last movie of every page twice, with 0 and then 1; all other movies are
                    // added once with 0. For example, a first page A, B, C gives A(2), A(0), B(0),
                    // C(0), C(1). Because of the else-if, a first page holding one movie gives
                    // only A(2), A(0).
                    if (firstPage && i==0) {
                        // Cleared here so that no later page gets another type 2 entry.
                        firstPage = false;
                        WatchHistoryItem ap = new WatchHistoryItem(parser.ids[i], parser.names[i], parser.paths[i], parser.imagePaths[i], parser.menuIds[i], parser.subMenuIds[i], parser.movieTypeIds[i], parser.likes[i], parser.views[i], parser.movieTypeNames[i], parser.menuNames[i], 2);
                        movies.add(ap);
                        ap = new WatchHistoryItem(parser.ids[i], parser.names[i], parser.paths[i], parser.imagePaths[i], parser.menuIds[i], parser.subMenuIds[i], parser.movieTypeIds[i], parser.likes[i], parser.views[i], parser.movieTypeNames[i], parser.menuNames[i], 0);
                        movies.add(ap);
                    } else if (i==parser.ids.length-1) {
                        WatchHistoryItem ap = new WatchHistoryItem(parser.ids[i], parser.names[i], parser.paths[i], parser.imagePaths[i], parser.menuIds[i], parser.subMenuIds[i], parser.movieTypeIds[i], parser.likes[i], parser.views[i], parser.movieTypeNames[i], parser.menuNames[i], 0);
                        movies.add(ap);
                        ap = new WatchHistoryItem(parser.ids[i], parser.names[i], parser.paths[i], parser.imagePaths[i], parser.menuIds[i], parser.subMenuIds[i], parser.movieTypeIds[i], parser.likes[i], parser.views[i], parser.movieTypeNames[i], parser.menuNames[i], 1);
                        movies.add(ap);
                    } else {
                        WatchHistoryItem ap = new WatchHistoryItem(parser.ids[i], parser.names[i], parser.paths[i], parser.imagePaths[i], parser.menuIds[i], parser.subMenuIds[i], parser.movieTypeIds[i], parser.likes[i], parser.views[i], parser.movieTypeNames[i], parser.menuNames[i], 0);
                        movies.add(ap);
                    }
                }
                // A full notify covers everything appended in the loop.
                adapter.notifyDataSetChanged();
            } else {
                if (movies.size()==0) {
                    appHelper.show(errorFrame);
                    appHelper.hide(networkFrame);appHelper.hide(dataFrame);
                } else {
                    appHelper.hide(loadMoreLoader);
                }
            }
        } catch (Exception e) {}
    }

    /**
     * The page and perPage parameters shadow the fields of the same name; only movieTypeId is read
     * from the activity's state.
     */
    public void loadMovies(int page, int perPage) {
        // Check Network
        if (!appHelper.isNetworkAvailable()) {
            // Re-enables the retry text that the retry click disabled.
            networkRetryText.setEnabled(true);
            appHelper.show(networkFrame);
            appHelper.hide(errorFrame);
            appHelper.hide(dataFrame);
            return;
        }
        // Load Data
        RequestParams params = new RequestParams();
        // app_id is fixed at 1, and an empty app_movietype_id is sent for All Movies.
        params.put("app_id", "1");
        params.put("page", page);
        params.put("perpage", perPage);
        params.put("app_movietype_id",movieTypeId);

        VideoHttpClient.newClient().post(AppConstants.videoUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    // The body is decoded as UTF-8 before onMoviesResponse parses it as JSON.
                    String response = new String(bytes, "UTF-8");
                    onMoviesResponse(response);
                } catch (Exception e) {}
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed request for any page, the first or a later one, switches to the error
                // frame and hides the list.
                appHelper.show(errorFrame);
                appHelper.hide(dataFrame);
                appHelper.hide(networkFrame);
            }
        });
    }
}
