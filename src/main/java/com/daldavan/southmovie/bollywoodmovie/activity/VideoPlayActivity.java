/*
 * Shows one movie's detail screen: the header with thumbnail, title and type,
 * like/watchlist/share/play actions, and two horizontal rows of related and trending movies, with
 * Facebook native ads and an AdMob fallback banner. The screen is filled from intent extras, which
 * onCreate reads before populateViews uses them. populateViews restores the like and watchlist
 * state from the local db_like and db_fav tables, then starts a chain of requests: the
 * related-videos response is parsed, and only then is the trending request sent. Like state is
 * kept both in a local table and on the server, while the watchlist exists only locally. Pressing
 * play tries an interstitial first and opens YouTube when the ad is dismissed, or opens it right
 * away when no ad is ready.
 */
package com.daldavan.southmovie.bollywoodmovie.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.daldavan.southmovie.bollywoodmovie.R;
import com.daldavan.southmovie.bollywoodmovie.SplashActivity;
import app.adapters.CategoryVideoAdapter;
import app.adapters.TrendingVideoAdapter;
import com.daldavan.southmovie.bollywoodmovie.listener.AppBarOffsetListener;
import app.model.AppMenu;
import app.model.VideoDetail;
import app.model.VideoRecord;
import app.data.parser.AppVideoDataParser;
import app.data.parser.AppVideoParser;
import app.video.AppConstants;
import app.video.VideoHelper;
import app.video.VideoHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps all view references and per-video data in public fields, so the click handlers and async
 * HTTP callbacks registered in onCreate read whatever values the fields hold at the time they run.
 */
public class VideoPlayActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public VideoHelper videoHelper;
    public ImageLoader imageLoader;

    public ImageView thumbnailImage;
    public ImageView likeImage;
    public ImageView watchlistImage;
    public ImageView shareImage;
    public ImageView categoryImage;

    public LinearLayout relatedMoreLayout;
    public LinearLayout trendingMoreLayout;
    public LinearLayout playLayout;
    public LinearLayout likeLayout;
    public LinearLayout watchlistLayout;
    public LinearLayout shareLayout;

    public TextView titleText;
    public TextView typeText;
    public TextView likeCountText;
    public TextView viewCountText;
    public TextView categoryNameText;
    public TextView seeAllText;

    public RecyclerView relatedRecycler;
    public RecyclerView trendingRecycler;

    public List<VideoDetail> relatedVideos;
    public List<VideoRecord> trendingVideos;

    public CategoryVideoAdapter relatedAdapter;
    public TrendingVideoAdapter trendingAdapter;

    /**
     * Video identity and metadata, copied from the intent by readIntentExtras; the same eleven
     * values are passed in this order to every insertIntoTable and saveWatchedVideo call.
     */
    public String videoId;
    public String videoTitle;
    public String youtubeId;
    public String thumbnailUrl;
    public String menuId;
    public String subMenuId;
    public String typeId;
    public String menuName;
    public String typeName;
    /**
     * Counts as received in the intent; the server's newer like count is shown in likeCountText
     * but never written back here, so rows saved later still carry these values.
     */
    public String likeCount;
    public String viewCount;

    /**
     * Mirror whether a row for videoId exists in db_like and db_fav; updateFavoriteIcon recomputes
     * them after each change so the click toggles stay in step with the tables.
     */
    public boolean isLiked;
    public boolean isFavorite;
    public Bundle intentExtras;
    /**
     * Ad containers and views are looked up only inside the show methods, once an ad has actually
     * loaded.
     */
    public NativeAdLayout nativeAdContainer,nativeBannerAdContainer;
    public LinearLayout nativeAdView,nativeBannerAdView;
    public NativeAd nativeAd;
    public NativeBannerAd nativeBannerAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        // Ad loads start before any other setup; their callbacks arrive later and look up
        // containers from the layout already set by setContentView.
        loadFacebookNativeAds();
        loadFacebookNativeBannerAds();

        toolbar = findViewById(R.id.video_play_toolbar);
        setSupportActionBar(toolbar);

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.video_play_collapsing_toolbar);
        // A single space rather than an empty string, so the collapsing toolbar shows no title
        // text of its own.
        collapsingToolbarLayout.setTitle(" ");

        AppBarLayout appBarLayout = findViewById(R.id.video_play_app_bar_layout);
        appBarLayout.setExpanded(true);
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this, collapsingToolbarLayout));

        videoHelper = new VideoHelper(this);
        videoHelper.onPause();
        // The image loader comes from the helper and is used by populateViews for the thumbnail
        // and category images.
        imageLoader = videoHelper.createImageLoader(this);

        intentExtras = getIntent().getExtras();
        // Must run before populateViews and the click handlers, which all read the fields this
        // fills in.
        readIntentExtras();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Free HD Online Movies");

        thumbnailImage = findViewById(R.id.video_play_img_thumbnail);
        likeImage = findViewById(R.id.video_play_img_like);
        watchlistImage = findViewById(R.id.video_play_img_watchlist);
        shareImage = findViewById(R.id.video_play_img_share);
        categoryImage = findViewById(R.id.video_play_img_category_image);

        relatedMoreLayout = findViewById(R.id.video_play_img_related_more);
        trendingMoreLayout = findViewById(R.id.video_play_img_trending_more);
        playLayout = findViewById(R.id.video_play_layout_play);

        titleText = findViewById(R.id.video_play_tv_title);
        typeText = findViewById(R.id.video_play_tv_type);
        likeCountText = findViewById(R.id.video_play_tv_like_count);
        viewCountText = findViewById(R.id.video_play_tv_view);
        categoryNameText = findViewById(R.id.video_play_tv_category_name);
        seeAllText = findViewById(R.id.video_play_tv_category_see_all);

        likeLayout = findViewById(R.id.video_play_layout_like);
        watchlistLayout = findViewById(R.id.video_play_layout_watchlist);
        shareLayout = findViewById(R.id.video_play_layout_share);

        relatedRecycler = findViewById(R.id.video_play_recycler_related);
        trendingRecycler = findViewById(R.id.video_play_recycler_trending);

        // Every view field is assigned by this point; populateViews uses them and also starts the
        // related/trending network chain.
        populateViews();

        // Opens the list screen for this video's category under a fixed "Related Movies" title,
        // using the generic video service URL.
        relatedMoreLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(VideoPlayActivity.this, VideoListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ids", menuId);
                bundle.putString("names", "Related Movies");
                bundle.putString("service", AppConstants.videoUrl);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Trending has no category, so an empty id is sent together with the trending service URL.
        trendingMoreLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(VideoPlayActivity.this, VideoListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ids", "");
                bundle.putString("names", "Trending Movies");
                bundle.putString("service", AppConstants.trendingUrl);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Toggles the like; unliking only touches the local table, while liking needs the network
        // and the server's confirmation first.
        likeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String likeAction = "like";
                likeImage.startAnimation(videoHelper.fadeInAnimation());

                if (isLiked) {
                    try {
                        // The local row is deleted before the count is parsed, so a non-numeric
                        // count text throws only after the delete has run; the icon and flag then
                        // stay unchanged until the next update.
                        AppConstants.database.execSQL("delete from db_like where v_id=?", new Object[]{String.valueOf(videoId)});
                        isLiked = updateFavoriteIcon("db_like", likeImage);
                        // Decrements the displayed count by parsing the TextView, e.g. "12"
                        // becomes "11"; the server is not told about the unlike.
                        likeCountText.setText(Integer.parseInt(likeCountText.getText().toString()) - 1 + "");
                    } catch (Exception ignored) {
                    }
                } else {
                    // When offline, liking does nothing: no request is sent and nothing is stored
                    // locally.
                    if (videoHelper.isNetworkAvailable()) {
                        RequestParams params = new RequestParams();
                        params.put("app_id", "1");
                        params.put("app_video_id", videoId);
                        params.put("video_like", likeAction);
                        VideoHttpClient.newClient().post(AppConstants.likeUrl, params, new AsyncHttpResponseHandler() {

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                            }

                            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(new String(response, "UTF-8"));
                                    // Only a "200" status code together with a non-empty
                                    // app_video_like array counts as success; the count is taken
                                    // from that array's first element.
                                    if (jsonObject.getString("scode").toString().equals("200")) {
                                        JSONArray jArray = jsonObject.getJSONArray("app_video_like");
                                        if (jArray.length() >= 1) {
                                            likeCountText.setText(jArray.getJSONObject(0).getString("app_video_like"));
                                            // The row is inserted only after the server confirms,
                                            // so isLiked becomes true only once the server has
                                            // answered.
                                            videoHelper.insertIntoTable("db_like", videoId, videoTitle, youtubeId, thumbnailUrl, menuId, subMenuId, typeId, likeCount, viewCount, typeName, menuName);
                                            isLiked = updateFavoriteIcon("db_like", likeImage);
                                        }
                                    }
                                } catch (Exception ignored) {
                                }
                            }

                        });
                    }
                }
            }
        });

        // Watchlist is purely local: delete the row when present, insert it otherwise, then
        // recompute the flag and icon from the table.
        watchlistLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                watchlistImage.startAnimation(videoHelper.fadeInAnimation());

                if (isFavorite) {
                    AppConstants.database.execSQL("delete from db_fav where v_id=?", new Object[]{String.valueOf(videoId)});
                } else {
                    videoHelper.insertIntoTable("db_fav", videoId, videoTitle, youtubeId, thumbnailUrl, menuId, subMenuId, typeId, likeCount, viewCount, typeName, menuName);
                }

                isFavorite = updateFavoriteIcon("db_fav", watchlistImage);
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareImage.startAnimation(videoHelper.fadeInAnimation());
                videoHelper.shareApp();
            }
        });

        // Playback waits on interstitials: when an ad is shown, YouTube opens only from that ad's
        // close callback; when neither network has an ad ready, YouTube opens at once and both ads
        // are requested for next time.
        playLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The interstitial objects are static fields on SplashActivity, shared with any
                // other screen that uses them.
                if (SplashActivity.facebookInterstitial2.isAdLoaded()) {
                    SplashActivity.facebookInterstitial2.show();
                } else {
                    // Requests a Facebook ad for the next tap before falling back to the AdMob
                    // interstitial on this tap.
                    SplashActivity.facebookInterstitial2.loadAd();
                    if (SplashActivity.admobInterstitial2.isLoaded()) {
                        SplashActivity.admobInterstitial2.show();
                    } else {
                        // No ad is ready from either network, so a new AdMob request is made and
                        // the video opens without an ad.
                        SplashActivity.admobInterstitial2.loadAd(new AdRequest.Builder().build());
                        playLayout.startAnimation(videoHelper.fadeInAnimation());
                        openYoutube();
                    }
                    //on Admob interstitial dismiss or close call method play video
                    SplashActivity.admobInterstitial2.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            SplashActivity.admobInterstitial2.loadAd(new AdRequest.Builder().build());
                            playLayout.startAnimation(videoHelper.fadeInAnimation());
                            openYoutube();
                        }

                    });
                }
                //on FB interstitial dismiss or close call method play video
                SplashActivity.facebookInterstitial2.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        SplashActivity.facebookInterstitial2.loadAd();
                        playLayout.startAnimation(videoHelper.fadeInAnimation());
                        openYoutube();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }
                });
            }
        });

        // Unlike the related "more" link, this passes the displayed category label (for example
        // "Action Movies") as the list title.
        seeAllText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                seeAllText.startAnimation(videoHelper.fadeInAnimation());
                Intent intent = new Intent(VideoPlayActivity.this, VideoListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ids", menuId);
                bundle.putString("names", categoryNameText.getText().toString());
                bundle.putString("service", AppConstants.videoUrl);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Fills the header from the intent-derived fields, resolves the category image, restores the
     * like and watchlist state, then starts loading related videos.
     */
    public void populateViews() {
        this.imageLoader.displayImage(this.thumbnailUrl, this.thumbnailImage);
        this.titleText.setText(this.videoTitle);
        this.typeText.setText(this.typeName);

        // Find the image of the category whose name matches this video's menu
        List<AppMenu> menus = this.videoHelper.getMenus();
        String categoryImageUrl = null;
        // Linear scan that stops at the first menu whose name equals menuName; if none matches,
        // categoryImageUrl stays null and is passed to the loader as is.
        for (int i = 0; i < menus.size(); i++) {
            if (menuName.equals(menus.get(i).name)) {
                categoryImageUrl = menus.get(i).image;
                break;
            }
        }
        this.imageLoader.displayImage(categoryImageUrl, this.categoryImage);
        // For menuName "Action" this shows "Action Movies".
        this.categoryNameText.setText(menuName + " Movies");

        this.isLiked = updateFavoriteIcon("db_like", this.likeImage);
        this.isFavorite = updateFavoriteIcon("db_fav", this.watchlistImage);

        loadRelatedVideos();
    }

    /**
     * Looks up videoId in the given table and styles the icon: primary tint when a row exists,
     * dark gray when not. Only db_fav also swaps the drawable between filled and outline; the like
     * icon keeps its drawable and changes only its tint. Returns whether a row was found.
     */
    public boolean updateFavoriteIcon(String table, ImageView imageView) {
        // The table name is concatenated into the SQL, so callers pass only the fixed names
        // db_like and db_fav; the cursor is kept in the static AppConstants.cursor field.
        AppConstants.cursor = AppConstants.database.rawQuery("select * from " + table + " where v_id=?", new String[]{String.valueOf(this.videoId)});

        // One or more matching rows count as present, so duplicate rows still read as a single
        // like or favourite.
        boolean isFavExist = AppConstants.cursor.getCount() >= 1;
        // Closed before any UI work, so the shared cursor field is never left open after this
        // returns.
        AppConstants.cursor.close();
        boolean isFavouriteTable = table.equals("db_fav");

        if (isFavExist) {
            if (isFavouriteTable) {
                imageView.setImageResource(R.drawable.ic_favorite);
            }
            imageView.setColorFilter(ContextCompat.getColor(this.videoHelper.activity, R.color.colorPrimary));
        } else {
            if (isFavouriteTable) {
                imageView.setImageResource(R.drawable.ic_favorite_border);
            }
            imageView.setColorFilter(ContextCompat.getColor(this.videoHelper.activity, R.color.dark_gray));
        }

        return isFavExist;
    }

    /**
     * Handles the related-videos response: it updates the view and like counts, adds one
     * VideoDetail per parsed entry to the list the adapter already holds, then triggers the
     * trending request.
     */
    public void parseVideoDetails(String jsonLast) {
        try {
            JSONObject jsonObject = new JSONObject(jsonLast);
            // When the status is not "200", nothing is added, but the decoration, the adapter
            // refresh and the trending load below still run.
            if (jsonObject.getString("scode").toString().equals("200")) {
                viewCountText.setText(jsonObject.getString("video_view"));
                likeCountText.setText(jsonObject.getString("video_like"));
                AppVideoParser parser = new AppVideoParser(jsonLast);
                parser.parse();

                // The parser exposes parallel arrays indexed together; the ids array sets the
                // count, so every other array must be at least as long.
                for (int i = 0; i < parser.ids.length; i++) {
                    VideoDetail videoDetail = new VideoDetail(parser.ids[i], parser.names[i], parser.paths[i], parser.imagePaths[i], parser.menuIds[i], parser.subMenuIds[i], parser.movieTypeIds[i], parser.likes[i], parser.views[i], parser.movieTypeNames[i], parser.menuNames[i]);
                    relatedVideos.add(videoDetail);
                }
            }

            // A new spacing decoration built from the current item count and 3dp is added on every
            // call to this method.
            relatedRecycler.addItemDecoration(new VideoHelper.GridSpacingDecoration(relatedVideos.size(), videoHelper.dpToPx(3), false));
            relatedAdapter.notifyDataSetChanged();
            // Trending loads only from here, so it never starts if the related request fails, is
            // skipped offline, or parsing throws before this line.
            loadTrendingVideos();
        } catch (Exception ignored) {
        }
    }

    /**
     * Handles the trending response; unlike the related handler, the decoration and refresh happen
     * only on a "200" status.
     */
    public void parseTrendingResponse(String jsonLast) {
        try {
            if (new JSONObject(jsonLast).getString("scode").toString().equals("200")) {
                AppVideoDataParser parser = new AppVideoDataParser(jsonLast);
                parser.parse();

                // Same parallel-array layout as in parseVideoDetails, but each entry is built as a
                // VideoRecord for the trending adapter.
                for (int i = 0; i < parser.ids.length; i++) {
                    VideoRecord videoRecord = new VideoRecord(parser.ids[i], parser.names[i], parser.paths[i], parser.imagePaths[i], parser.menuIds[i], parser.subMenuIds[i], parser.movieTypeIds[i], parser.likes[i], parser.views[i], parser.movieTypeNames[i], parser.menuNames[i]);
                    trendingVideos.add(videoRecord);
                }

                trendingRecycler.addItemDecoration(new VideoHelper.GridSpacingDecoration(trendingVideos.size(), videoHelper.dpToPx(3), false));
                trendingAdapter.notifyDataSetChanged();
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Requests a Facebook native ad; on success it is inflated into native_ad_container, and on
     * failure it is only logged, with no fallback.
     */
    private void loadFacebookNativeAds() {
        nativeAd = new NativeAd(this, VideoHelper.adPlacementNative2);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError error) {
                Log.e("NativeBanner", "Failed to load");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("NativeBanner", "Load Ads");

                // Ignores callbacks for any ad other than the current nativeAd instance, so a
                // stale callback cannot fill the container.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                showNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    /**
     * Builds the native ad's UI from the ad's metadata and registers it for clicks; unregistering
     * first drops any earlier view binding before the new one.
     */
    public final void showNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();
        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);

        // Add the Ad view into the ad container.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_2, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button react to clicks; the media and the icon are
        // passed separately at registration.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
    }


    /**
     * Requests a Facebook native banner; if it fails, an AdMob banner is loaded into R.id.adView
     * instead.
     */
    private void loadFacebookNativeBannerAds()
    {
        nativeBannerAd = new NativeBannerAd(this, VideoHelper.adPlacementNativeBanner2);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                Log.e("NativeBanner","Failed to load");

                // Fall back to the AdMob banner
                AdView adView = findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The AdMob banner becomes visible only once it has loaded, so a failed
                        // fallback leaves nothing on screen.
                        adView.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("NativeBanner","Load Ads");


                // Same stale-callback guard as in the native ad listener, matched against the
                // current nativeBannerAd.
                if (nativeBannerAd == null || nativeBannerAd != ad) {

                    return;
                }
                // Inflate Native Banner Ad into Container
                showNativeBannerAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeBannerAd.loadAd();
    }

    /**
     * Same flow as showNativeAd, but the ad choices container is found inside the inflated banner
     * view, and there is no media view, only an icon.
     */
    public final void showNativeBannerAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeBannerAdContainer = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        nativeBannerAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_fb, nativeBannerAdContainer, false);
        nativeBannerAdContainer.addView(nativeBannerAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeBannerAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeBannerAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeBannerAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeBannerAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeBannerAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeBannerAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeBannerAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Registered without a media view; the banner shows only the icon, the text fields and the
        // button.
        nativeBannerAd.registerViewForInteraction(
                nativeBannerAdView, nativeAdIconView, clickableViews);

    }




    /**
     * Both ad objects are destroyed before the helper's openHome call and the framework teardown.
     */
    @Override
    public void onDestroy() {
        nativeAd.destroy();
        nativeBannerAd.destroy();
        this.videoHelper.openHome();
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates a new empty list and adapter on each call; the adapter keeps a reference to this
     * list, so items added later in parseVideoDetails show after notifyDataSetChanged.
     */
    public void loadRelatedVideos() {
        this.relatedVideos = new ArrayList<>();
        this.relatedAdapter = new CategoryVideoAdapter(this, this.relatedVideos);
        this.relatedRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Setting the item animator to null turns off change animations for the horizontal row.
        this.relatedRecycler.setItemAnimator(null);
        this.relatedRecycler.setAdapter(this.relatedAdapter);
        // When offline, no request is sent and the row stays empty; trending then never loads,
        // since it waits on this response.
        if (this.videoHelper.isNetworkAvailable()) {
            RequestParams params = new RequestParams();
            params.put("app_id", "1");
            params.put("app_menu_id", this.menuId);
            params.put("app_video_id", this.videoId);
            // Posts the app id, the category id and the current video id; the response may also
            // carry the current video's view and like counts.
            VideoHttpClient.newClient().post(AppConstants.relatedUrl, params, new AsyncHttpResponseHandler() {

                public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                }

                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    try {
                        VideoPlayActivity.this.parseVideoDetails(new String(response, "UTF-8"));
                    } catch (Exception ignored) {
                    }
                }

            });
        }
    }

    /**
     * Same setup as loadRelatedVideos for the trending row, asking the server for 10 items per
     * page.
     */
    public void loadTrendingVideos() {
        this.trendingVideos = new ArrayList<>();
        this.trendingAdapter = new TrendingVideoAdapter(this, this.trendingVideos);
        this.trendingRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.trendingRecycler.setItemAnimator(null);
        this.trendingRecycler.setAdapter(this.trendingAdapter);
        if (this.videoHelper.isNetworkAvailable()) {
            RequestParams params = new RequestParams();
            params.put("app_id", "1");
            params.put("perpage", 10);
            VideoHttpClient.newClient().post(AppConstants.trendingUrl, params, new AsyncHttpResponseHandler() {

                public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                }

                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    try {
                        VideoPlayActivity.this.parseTrendingResponse(new String(response, "UTF-8"));
                    } catch (Exception ignored) {
                    }
                }

            });
        }
    }

    /**
     * Tries the YouTube app through its vnd.youtube scheme first, for example "vnd.youtube:"
     * followed by the id, and falls back to the watch page URL when no app handles that scheme.
     */
    public void openYoutube() {
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + this.youtubeId));
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + this.youtubeId));
        try {
            startActivity(appIntent);
        } catch (ActivityNotFoundException ignored) {
            // If no app can open the web URL either, this second startActivity throws
            // ActivityNotFoundException, which is not caught here.
            startActivity(webIntent);
        }
    }

    /**
     * Maps intent keys to fields: "ids" is the app's own video id, while "video_id" is the YouTube
     * id used by openYoutube.
     */
    public void readIntentExtras() {
        this.videoId = this.intentExtras.getString("ids");
        this.videoTitle = this.intentExtras.getString("names");
        this.youtubeId = this.intentExtras.getString("video_id");
        this.thumbnailUrl = this.intentExtras.getString("images");
        this.menuId = this.intentExtras.getString("menu_id");
        this.subMenuId = this.intentExtras.getString("sub_menu_id");
        this.typeId = this.intentExtras.getString("type_id");
        this.likeCount = this.intentExtras.getString("likes");
        this.viewCount = this.intentExtras.getString("views");
        this.typeName = this.intentExtras.getString("type_name");
        this.menuName = this.intentExtras.getString("menu_name");
        // Each time this screen is created, the video is recorded in the watched history through
        // the helper.
        this.videoHelper.saveWatchedVideo(this.videoId, this.videoTitle, this.youtubeId, this.thumbnailUrl, this.menuId, this.subMenuId, this.typeId, this.likeCount, this.viewCount, this.typeName, this.menuName);
    }
}
