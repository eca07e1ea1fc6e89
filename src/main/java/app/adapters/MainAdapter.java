/*
 * Builds the home screen as a single RecyclerView row whose holder carries a menu strip, a slider
 * pager with page indicator, a two-column movie-type grid, a native ad, a category list and a
 * continue-watching list. Binding creates fresh lists and child adapters, fills watch history
 * synchronously from the db_watch table, then starts the menu and slider requests. The later loads
 * are chained: a successful slider load requests movie types, and a successful movie-type load
 * requests the home categories, so categories appear only after both earlier responses carry scode
 * "200". The holder's views live in static fields, which the load methods read instead of going
 * through a holder.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.daldavan.southmovie.bollywoodmovie.R;
import com.daldavan.southmovie.bollywoodmovie.widget.Loader;
import com.loopj.android.http.RequestParams;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.data.parser.MenuParser;
import app.data.parser.MovieTypeParser;
import app.data.parser.SliderVideoParser;
import app.model.MovieType;
import app.model.AppMenu;
import app.model.VideoItem;
import app.model.VideoList;
import app.model.VideoSummary;
import app.model.WatchHistoryItem;
import app.video.AppConstants;
import app.video.VideoHelper;
import app.video.VideoHttpClient;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.MainViewHolder> {

    /**
     * Static and overwritten by every constructor call; it is cast to Activity here and in
     * binding, so the context passed in must be an Activity.
     */
    public static Context appContext = null;
    public VideoHelper helper = null;
    public LinearLayout adView;
    public NativeAd nativeAd;

    /**
     * Static lists that each bind replaces; the load methods append to whichever list the field
     * holds when their response arrives.
     */
    public static List<AppMenu> menus;
    public static List<MovieType> movieTypes;
    public MenuAdapter menuAdapter;
    public List<VideoSummary> sliderVideos;
    public SliderPagerAdapter sliderAdapter;
    public MovieTypeAdapter movieTypeAdapter;
    /**
     * The movie-type heading, taken from the bound holder so loadMovieTypes can hide it when no
     * types arrive.
     */
    public TextView movieTypeTitle;

    public List<WatchHistoryItem> watchList;
    public ContinueWatchingAdapter watchAdapter;

    public List<VideoList> categories;
    public CategoryRowAdapter categoryAdapter;

    /**
     * The cast throws ClassCastException if the given context is not an Activity.
     */
    public MainAdapter(Context context) {
        appContext = context;
        helper = new VideoHelper((Activity) appContext);
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_main, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MainViewHolder holder, int position) {

        // Each bind starts from empty lists and new adapters, so a rebind drops what earlier
        // responses had filled in until the requests return again.
        menus = new ArrayList<AppMenu>();
        menuAdapter = new MenuAdapter(appContext, menus);
        // menuRecycler is static and set by the MainViewHolder constructor, which has run by now
        // because onCreateViewHolder precedes binding.
        MainViewHolder.menuRecycler.setLayoutManager(new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false));
        MainViewHolder.menuRecycler.setAdapter(menuAdapter);

        sliderVideos = new ArrayList<VideoSummary>();
        sliderAdapter = new SliderPagerAdapter(appContext, sliderVideos);
        MainViewHolder.sliderPager.setAdapter(sliderAdapter);

        movieTypes = new ArrayList<MovieType>();
        movieTypeTitle = holder.title;
        movieTypeAdapter = new MovieTypeAdapter(appContext, movieTypes);
        MainViewHolder.typeRecycler.setLayoutManager(new GridLayoutManager(appContext, 2));
        // Removing the existing decoration first keeps a rebind from stacking a second spacing on
        // top of the first.
        if (MainViewHolder.typeRecycler.getItemDecorationCount() > 0) MainViewHolder.typeRecycler.removeItemDecorationAt(0);
        // The first argument, 2, matches the span count of the two-column GridLayoutManager set
        // just above.
        MainViewHolder.typeRecycler.addItemDecoration(new VideoHelper.GridSpacingDecoration(2, 10, false));
        MainViewHolder.typeRecycler.setItemAnimator(new DefaultItemAnimator());
        MainViewHolder.typeRecycler.setAdapter(movieTypeAdapter);

        // Ad results are delivered to NativeAdLoadListener, which is given this adapter and the
        // bound holder.
        nativeAd = new NativeAd(appContext, VideoHelper.adPlacementNative1);
        nativeAd.setAdListener(new NativeAdLoadListener(this, holder));
        nativeAd.loadAd();

        categories = new ArrayList<VideoList>();
        categoryAdapter = new CategoryRowAdapter((Activity) appContext, categories);
        // A one-column grid stacks category rows vertically, with decoration and animator reset
        // the same way as the type grid.
        MainViewHolder.categoryVideoRecycler.setLayoutManager(new GridLayoutManager(appContext, 1));
        if (MainViewHolder.categoryVideoRecycler.getItemDecorationCount() > 0) MainViewHolder.categoryVideoRecycler.removeItemDecorationAt(0);
        MainViewHolder.categoryVideoRecycler.addItemDecoration(new VideoHelper.GridSpacingDecoration(1, 10, false));
        MainViewHolder.categoryVideoRecycler.setItemAnimator(new DefaultItemAnimator());

        MainViewHolder.categoryVideoRecycler.setAdapter(categoryAdapter);

        // History is read straight from the database on the main thread, so this list is filled
        // before any network call starts.
        watchList = new ArrayList<WatchHistoryItem>();
        watchAdapter = new ContinueWatchingAdapter((Activity) appContext, watchList);
        MainViewHolder.continueWatchRecycler.setLayoutManager(new GridLayoutManager(appContext, 1));
        if (MainViewHolder.continueWatchRecycler.getItemDecorationCount() > 0) MainViewHolder.continueWatchRecycler.removeItemDecorationAt(0);
        MainViewHolder.continueWatchRecycler.addItemDecoration(new VideoHelper.GridSpacingDecoration(1, 10, false));
        MainViewHolder.continueWatchRecycler.setItemAnimator(new DefaultItemAnimator());
        MainViewHolder.continueWatchRecycler.setAdapter(watchAdapter);

        // Uses the shared static AppConstants.cursor; ordering by id descending puts the newest
        // history entry first.
        AppConstants.cursor = AppConstants.database.rawQuery("select * from db_watch order by id DESC", null);

        // With no rows the loop and the notify are skipped, leaving the continue-watching list
        // empty.
        if (AppConstants.cursor.getCount() >= 1) {

            AppConstants.cursor.moveToFirst();

            // The loop runs getCount times and advances the cursor once per pass, so each row is
            // read exactly once.
            for (int l = 0; l < AppConstants.cursor.getCount(); l++) {
                // Columns 1 to 11 are passed in order as the item's string fields; column 0 is not
                // read, and the last argument is the literal 0.
                WatchHistoryItem item = new WatchHistoryItem(AppConstants.cursor.getString(1), AppConstants.cursor.getString(2), AppConstants.cursor.getString(3), AppConstants.cursor.getString(4), AppConstants.cursor.getString(5), AppConstants.cursor.getString(6), AppConstants.cursor.getString(7), AppConstants.cursor.getString(8), AppConstants.cursor.getString(9), AppConstants.cursor.getString(10), AppConstants.cursor.getString(11), 0);
                watchList.add(item);
                AppConstants.cursor.moveToNext();
            }

            watchAdapter.notifyDataSetChanged();
        }
        // Closed on both paths, whether or not any rows were found.
        AppConstants.cursor.close();

        // The menu and slider requests are independent: each checks connectivity on its own and
        // posts app_id "1".
        if (helper.isNetworkAvailable()) {
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            params.put("app_id", "1");
            // The response goes to MenuResponseHandler, which is given this adapter.
            VideoHttpClient.newClient().post(AppConstants.menuVideoUrl, params, new MenuResponseHandler(this));
        }

        if (helper.isNetworkAvailable()) {
            RequestParams params = new RequestParams();
            params.put("app_id", "1");
            VideoHttpClient.newClient().post(AppConstants.sliderUrl, params, new SliderResponseHandler(this));
        }
    }

    /**
     * Appends one AppMenu per parsed entry, taking the i-th element of each parallel parser array;
     * only a body whose scode is "200" is used.
     */
    public void loadMenus(final String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            if (jsonObj.getString("scode").toString().equals("200")) {

                MenuParser parser = new MenuParser(response);

                parser.parse();
                // The ids array sets the count, so a shorter companion array throws, and the catch
                // below then leaves the menus added so far.
                for (int l = 0; l < parser.ids.length; l++) {

                    AppMenu item = new AppMenu(parser.ids[l], parser.names[l], parser.images[l], parser.colors[l], parser.subMenus[l]);

                    menus.add(item);
                }

                if (MainViewHolder.menuRecycler.getItemDecorationCount() > 0) MainViewHolder.menuRecycler.removeItemDecorationAt(0);
                // The decoration is given the menu count, for example GridSpacingDecoration(5, 30,
                // false) for five menus, so it is rebuilt after the list is filled.
                MainViewHolder.menuRecycler.addItemDecoration(new VideoHelper.GridSpacingDecoration(menus.size(), 30, false));
                MainViewHolder.menuRecycler.setItemAnimator(new DefaultItemAnimator());
                menuAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Fills the slider from a "200" response, shows the page indicator and only then requests
     * movie types, making this the first link of the load chain.
     */
    public void loadSlider(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            if (jsonObj.getString("scode").toString().equals("200")) {

                SliderVideoParser parser = new SliderVideoParser(response);

                parser.parse();
                for (int l = 0; l < parser.ids.length; l++) {

                    // Each VideoSummary is built from the same index across all parallel parser
                    // arrays.
                    VideoSummary item = new VideoSummary(parser.ids[l], parser.names[l], parser.paths[l], parser.imagePaths[l], parser.menuIds[l], parser.subMenuIds[l], parser.movieTypeIds[l], parser.likes[l], parser.views[l], parser.movieTypeNames[l], parser.menuNames[l]);

                    sliderVideos.add(item);
                }

                sliderAdapter.notifyDataSetChanged();
                // The indicator is made visible and tied to the pager only after the pager has
                // data to page through.
                MainViewHolder.pageIndicator.setVisibility(View.VISIBLE);
                MainViewHolder.pageIndicator.setViewPager(MainViewHolder.sliderPager);

                // A slider response that fails or lacks scode "200" never reaches this request, so
                // movie types and categories do not load either.
                if (helper.isNetworkAvailable()) {
                    com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
                    params.put("app_id", "1");
                    VideoHttpClient.newClient().post(AppConstants.movieTypeUrl, params, new MovieTypeResponseHandler(this));
                }
            }

        } catch (Exception ex) {

        }
    }

    /**
     * Appends MovieType entries from a "200" response, sets the heading's visibility from the
     * result and then requests the home categories.
     */
    public void loadMovieTypes(final String response) {

        try {
            JSONObject jsonObj = new JSONObject(response);

            if (jsonObj.getString("scode").toString().equals("200")) {

                MovieTypeParser parser = new MovieTypeParser(response);

                parser.parse();
                for (int l = 0; l < parser.ids.length; l++) {

                    MovieType item = new MovieType(parser.ids[l], parser.names[l], parser.imagePaths[l]);

                    movieTypes.add(item);
                }

                movieTypeAdapter.notifyDataSetChanged();

                // A response whose ids array is empty leaves the count at 0 and hides the heading;
                // any item makes it visible again.
                if (movieTypeAdapter.getItemCount() == 0) {
                    movieTypeTitle.setVisibility(View.GONE);
                } else {
                    movieTypeTitle.setVisibility(View.VISIBLE);
                }

                if (helper.isNetworkAvailable()) {
                    com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
                    params.put("app_id", "1");
                    // CategoryResponseHandler passes the body to loadCategories, the last step of
                    // the chain.
                    VideoHttpClient.newClient().post(AppConstants.homeUrl, params, new CategoryResponseHandler(this));
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Each entry of app_category becomes one VideoList whose own fields also form its first
     * VideoItem, followed by one VideoItem per element of its "video" array.
     */
    public void loadCategories(final String response) {

        try {
            JSONObject obj = new JSONObject(response);
            JSONArray row = null;
            if (obj.getString("scode").toString().equals("200")) {

                // A missing app_category array, or a missing field in any entry, throws and is
                // swallowed below, keeping only the categories completed before it.
                row = obj.getJSONArray("app_category");
                JSONArray array = null;
                ArrayList<VideoItem> list = null;

                for (int i = 0; i < row.length(); i++) {

                    // A fresh list per category, so every VideoList owns its own items.
                    list = new ArrayList<VideoItem>();

                    JSONObject object = row.getJSONObject(i);

                    array = object.getJSONArray("video");

                    String id = object.getString("app_video_id");
                    // Html.fromHtml(...).toString() reduces the HTML-encoded names to plain text
                    // before they are stored.
                    String name = Html.fromHtml(object.getString("app_video_name")).toString();
                    String videoId = object.getString("app_video_path");
                    String image = object.getString("app_video_image_path");
                    String menuId = object.getString("app_menu_id");
                    String subMenuId = object.getString("app_sub_menu_id");
                    String movieTypeId = object.getString("app_movietype_id");
                    String likes = object.getString("app_video_like");
                    String views = object.getString("app_video_view");
                    String movieTypeName = Html.fromHtml(object.getString("app_movietype_name")).toString();
                    String menuName = Html.fromHtml(object.getString("app_menu_name")).toString();

                    // the category itself is the first entry of its own video list
                    VideoItem item = new VideoItem(id, name, videoId, image, menuId, subMenuId, movieTypeId, likes, views, movieTypeName, menuName);

                    list.add(item);

                    for (int j = 0; j < array.length(); j++) {

                        JSONObject object1 = array.getJSONObject(j);

                        item = new VideoItem(object1.getString("app_video_id"), Html.fromHtml(object1.getString("app_video_name")).toString(), object1.getString("app_video_path"), object1.getString("app_video_image_path"), object1.getString("app_menu_id"), object1.getString("app_sub_menu_id"), object1.getString("app_movietype_id"), object1.getString("app_video_like"), object1.getString("app_video_view"), Html.fromHtml(object1.getString("app_movietype_name")).toString(), Html.fromHtml(object1.getString("app_menu_name")).toString());

                        // For example, an entry with three elements in "video" yields a list of
                        // four items, its own item at index 0.
                        list.add(item);

                    }

                    // The category carries the same fields as its first item plus the full item
                    // list.
                    VideoList category = new VideoList(id, name, videoId, image, menuId, subMenuId, movieTypeId, likes, views, movieTypeName, menuName, list);

                    categories.add(category);
                }

                // The loader is hidden only after a successful parse, so on failure it stays
                // visible.
                MainAdapter.MainViewHolder.loader.setVisibility(View.GONE);
                categoryAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {

        }

    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the position, but onCreateViewHolder ignores it and always inflates the
        // same layout.
        return position;
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, which holds the whole home screen.
        return 1;
    }

    /**
     * The constructor writes its views into static fields, so the most recently created holder
     * determines which views every load method updates.
     */
    public static class MainViewHolder extends RecyclerView.ViewHolder {

        public static RecyclerView categoryVideoRecycler, continueWatchRecycler, typeRecycler;
        public static ViewPager sliderPager;
        public static PageIndicatorView pageIndicator;
        public static RecyclerView menuRecycler;

        public static Loader loader;
        /**
         * adContainer and title stay per instance; binding passes the holder to the ad listener
         * and takes title from it.
         */
        public NativeAdLayout adContainer;
        public TextView title;

        public MainViewHolder(@NonNull View itemView) {
            super(itemView);
            menuRecycler = itemView.findViewById(R.id.item_main_recycler_category);
            typeRecycler = itemView.findViewById(R.id.item_main_recycler_type);
            categoryVideoRecycler = itemView.findViewById(R.id.item_main_recycler_category_video);
            continueWatchRecycler = itemView.findViewById(R.id.item_main_recycler_cont_watch);
            sliderPager = itemView.findViewById(R.id.item_main_viewpager);
            pageIndicator = itemView.findViewById(R.id.item_main_page_indicator);
            loader = itemView.findViewById(R.id.item_main_process_loading);
            adContainer = itemView.findViewById(R.id.native_ad_container);
            title = itemView.findViewById(R.id.txtMovie);
        }
    }

    /**
     * Fills a NativeAdLayout with a freshly inflated ad view and registers it with the loaded ad;
     * unregisterView runs first so an earlier registration is cleared before the views are
     * replaced.
     */
    public final void bindNativeAd(NativeAd nativeAd, NativeAdLayout nativeAdLayout) {

        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(appContext);
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_2, nativeAdLayout, false);
        // Clearing the container before adding means repeated calls leave a single ad view inside
        // it.
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adView);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(appContext, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        // The AdOptionsView goes at index 0 of a container that was just emptied, so only one
        // exists.
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when there is no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action button are registered as clickable; the media and
        // icon views are passed to the ad separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }
}
