/*
 * Bundles screen utilities for one activity: unit conversion, view visibility, tinting, sharing,
 * network checks and image-loader setup. It also keeps local SQLite bookkeeping through the shared
 * AppConstants.database: a counter row in db_ad and a capped list of watched videos in db_watch.
 * Most of these queries go through the shared AppConstants.cursor. Menu and movie-type lists are
 * reused from MainAdapter when already loaded; otherwise they are fetched with an asynchronous
 * POST whose callback fills the list that was already returned. AppConstants.database must be open
 * before any database method runs.
 */
package app.video;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MainAdapter;
import app.data.parser.MenuParser;
import app.data.parser.MovieTypeParser;
import app.model.MovieType;
import app.model.AppMenu;

import com.daldavan.southmovie.bollywoodmovie.MainActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoHelper
{
    /**
     * Item decoration that gives a grid equal gaps between columns, with spacing optionally added
     * on the outer edges too.
     */
    public static class GridSpacingDecoration extends RecyclerView.ItemDecoration
    {
        public boolean includeEdge;
        public int spacing;
        public int spanCount;

        public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge)
        {
            super();
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            int position = parent.getChildAdapterPosition(view);
            // Assumes each item fills one span, so the column comes straight from the adapter
            // position.
            int column = position % this.spanCount;

            if (this.includeEdge) {
                // Example with 3 spans and spacing 12: columns get left offsets 12, 8, 4 and right
                // offsets 4, 8, 12, so every inner gap and both outer edges total 12.
                outRect.left = (this.spacing - column * this.spacing / this.spanCount);
                outRect.right = ((column + 1) * this.spacing / this.spanCount);

                // Only the first row gets top spacing, while every row gets bottom spacing, so
                // rows are separated by exactly one spacing.
                if (position < this.spanCount) {
                    outRect.top = this.spacing;
                }

                outRect.bottom = this.spacing;
            } else {
                // With the same 3 spans and spacing 12: left offsets are 0, 4, 8 and right offsets
                // 8, 4, 0, so inner gaps are 12 and the outer edges are 0.
                outRect.left = (column * this.spacing / this.spanCount);
                outRect.right = (this.spacing - (column + 1) * this.spacing / this.spanCount);

                // Top spacing goes on every row except the first, giving gaps only between rows.
                if (position >= this.spanCount) {
                    outRect.top = this.spacing;
                }
            }
        }
    }

    public static String adPlacementNative1 = "YOUR_NATIVE_1_PLACEMENT_ID";
    public static String adPlacementNativeBanner4 = "YOUR_NATIVE_BANNER_4_PLACEMENT_ID";
    public static String adPlacementInterstitial2 = "YOUR_INTERSTITIAL_2_PLACEMENT_ID";
    public static String adPlacementNative2 = "YOUR_NATIVE_2_PLACEMENT_ID";
    public static String adPlacementInterstitial1 = "YOUR_INTERSTITIAL_1_PLACEMENT_ID";
    public static String adPlacementNative3 = "YOUR_NATIVE_3_PLACEMENT_ID";
    public static String adPlacementNativeBanner3 = "YOUR_NATIVE_BANNER_3_PLACEMENT_ID";
    public static String adPlacementNativeBanner1 = "YOUR_NATIVE_BANNER_1_PLACEMENT_ID";
    public static String adPlacementInterstitial3 = "YOUR_INTERSTITIAL_3_PLACEMENT_ID";
    public static String adPlacementNativeBanner2 = "YOUR_NATIVE_BANNER_2_PLACEMENT_ID";
    public Activity activity;
    public List<MovieType> movieTypes;

    public List<AppMenu> menus;

    public VideoHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts the intent in every branch while toggling the single ad_limit value in db_ad. With no
     * row it inserts 1; a stored 1 is reset to 0; any other number is incremented, so 0 becomes 1.
     * Starting from an empty table, successive calls leave 1, 0, 1, 0.
     */
    public void showAdThenStart(final Intent intent) {
        AppConstants.cursor = AppConstants.database.rawQuery("select * from db_ad", null);
        if (AppConstants.cursor.getCount() < 1) {
            AppConstants.database.execSQL(new StringBuilder().append("insert into db_ad(ad_limit)values('").append(1)
                    .append("')").toString());
            startActivity(intent);
        } else {
            AppConstants.cursor.moveToFirst();
            // Column 0 of the first row is parsed as an integer; a non-numeric value throws
            // NumberFormatException.
            if (Integer.parseInt(AppConstants.cursor.getString(0)) != 1) {
                String current = AppConstants.cursor.getString(0);
                String value = new StringBuilder().append("").append(Integer.parseInt(current) + 1).toString();
                AppConstants.database.execSQL(new StringBuilder().append("update db_ad set ad_limit='")
                        .append(value).append("'").toString());
                this.activity.startActivity(intent);
            } else {
                AppConstants.database.execSQL("update db_ad set ad_limit='0'");
                startActivity(intent);
            }
        }
        AppConstants.cursor.close();
    }

    /**
     * Converts using the activity's display density and rounds to the nearest pixel; at density
     * 2.0, 8 dp gives 16 px.
     */
    public int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.activity.getResources().getDisplayMetrics()));
    }

    /**
     * Loads a new instance of the platform fade-in on each call, so callers can start it on
     * separate views.
     */
    public Animation fadeInAnimation() {
        return AnimationUtils.loadAnimation(this.activity, android.R.anim.fade_in);
    }

    /**
     * GONE removes the view from layout as well as from sight.
     */
    public void hide(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * True only when the view is non-null, it and every ancestor are visible, and its on-screen
     * rectangle overlaps the display bounds.
     */
    public boolean isViewVisible(View view) {
        if ((view != null) && (view.isShown())) {
            Rect visibleRect = new Rect();
            view.getGlobalVisibleRect(visibleRect);
            DisplayMetrics metrics = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int widthPixels = metrics.widthPixels;
            DisplayMetrics heightMetrics = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(heightMetrics);
            int heightPixels = heightMetrics.heightPixels;
            // intersect also shrinks visibleRect to the overlap, but only the boolean result is
            // used.
            boolean visible = visibleRect.intersect(new Rect(0, 0, widthPixels, heightPixels));
            return visible;
        }
        return false;
    }

    /**
     * Checks only the active network and returns false when there is none or it is not connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null) && (networkInfo.isConnected());
    }

    public void onPause() {
    }

    /**
     * Needs MainActivity.instance to be set; checks the first item of its navView menu and
     * highlights the home tab.
     */
    public void openHome() {
        MainActivity.instance.navView.getMenu().getItem(0).setChecked(true);
        MainActivity.instance.highlightTab("home");
    }

    // Binds values as text; a missing value is stored as "null"
    private static Object[] sqlArgs(String... values) {
        Object[] args = new Object[values.length];
        for (int index = 0; index < values.length; index++) {
            args[index] = String.valueOf(values[index]);
        }
        return args;
    }

    /**
     * Adds a video to db_watch unless a row with the same v_id already exists. Before inserting,
     * if the table holds more than 40 rows, the row with the smallest id is deleted. So at 41 rows
     * it drops to 40 and returns to 41, with the oldest entry evicted first.
     */
    public void saveWatchedVideo(String id, String name, String videoId, String image, String menuId, String subMenuId, String typeId, String likes, String views, String typeName, String menuName) {
        // The id is compared as text; String.valueOf turns a null id into "null".
        AppConstants.cursor = AppConstants.database.rawQuery("select * from db_watch where v_id=?", new String[] {String.valueOf(id)});
        if (AppConstants.cursor.getCount() == 0) {
            AppConstants.cursor.close();
            AppConstants.cursor = AppConstants.database.rawQuery("select * from db_watch", null);
            if (AppConstants.cursor.getCount() > 40) {
                Cursor cursor1 = AppConstants.database.rawQuery("select min(id) from db_watch", null);
                cursor1.moveToFirst();
                String minId = cursor1.getString(0);
                cursor1.close();
                // minId is read from the same table, and the count above 40 guarantees the table
                // is not empty here.
                AppConstants.database.execSQL(new StringBuilder().append("delete from db_watch where id=").append(minId).append("").toString());
                // Apostrophes are stripped from the name before binding; a null name throws
                // NullPointerException here.
                AppConstants.database.execSQL("insert into db_watch(v_id,v_name,v_video_id,v_image,menu_id,submenu_id,type_id,likes,views,type_name,menu_name)values(?,?,?,?,?,?,?,?,?,?,?)", sqlArgs(id, name.replaceAll("'", ""), videoId, image, menuId, subMenuId, typeId, likes, views, typeName, menuName));
            } else {
                AppConstants.database.execSQL("insert into db_watch(v_id,v_name,v_video_id,v_image,menu_id,submenu_id,type_id,likes,views,type_name,menu_name)values(?,?,?,?,?,?,?,?,?,?,?)", sqlArgs(id, name.replaceAll("'", ""), videoId, image, menuId, subMenuId, typeId, likes, views, typeName, menuName));
            }
        }
        // Closes whichever cursor is current: the v_id lookup when the video was already saved,
        // otherwise the full-table query.
        AppConstants.cursor.close();
    }

    public void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the share text from a fixed message followed by the store listing address for this
     * package, then lets the user pick the receiving app.
     */
    public void shareApp() {
        String message = Html.fromHtml("Free HD Online Movies\n5000+ HD Movies Collection..!\n\nDownload today and get it all HD Movies Free! and Don\'t forget to share with your friend,family or anywhere.\n Download Now : ").toString();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, new StringBuilder().append(message).append(new StringBuilder().append("https://play.google.com/store/apps/details?id=").append(this.activity.getPackageName()).toString()).toString());
        this.activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * colorRes is a color resource id, which is resolved against the activity before being
     * applied.
     */
    public void setTint(ImageView view, int colorRes) {
        view.setColorFilter(ContextCompat.getColor(this.activity, colorRes));
    }

    /**
     * Prefers a hidden .freemovie/Cache folder on external storage when storage is mounted and
     * write permission is granted. It falls back to the app's internal cache directory if that
     * folder is unavailable or cannot be created. It returns the shared ImageLoader singleton,
     * configured to cache in memory and on disk, scale images to the exact target size and decode
     * in RGB_565.
     */
    public ImageLoader createImageLoader(Context context) {
        boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        File cacheDir = null;
        if (mounted && (context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            cacheDir = new File(Environment.getExternalStorageDirectory(), ".freemovie/Cache");
        }
        // mkdirs runs only when the folder is missing, and a false result switches to the internal
        // cache.
        if (cacheDir == null || (!cacheDir.exists() && !cacheDir.mkdirs())) {
            cacheDir = context.getCacheDir();
        }
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build())
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .memoryCache(new WeakMemoryCache())
                .build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
        return imageLoader;
    }


    /**
     * dbName is placed into the SQL text as the table name, so it must name a table with these
     * eleven columns. Values are bound as text through sqlArgs, and apostrophes are removed from
     * the name. Unlike saveWatchedVideo, this method does no duplicate check or capping.
     */
    public void insertIntoTable(String dbName, String id, String name, String videoId, String image, String menuId, String subMenuId, String typeId, String likes, String views, String typeName, String menuName) {
        AppConstants.database.execSQL(new StringBuilder().append("insert into ").append(dbName).append("(v_id,v_name,v_video_id,v_image,menu_id,submenu_id,type_id,likes,views,type_name,menu_name)values(?,?,?,?,?,?,?,?,?,?,?)").toString(), sqlArgs(id, name.replaceAll("'", ""), videoId, image, menuId, subMenuId, typeId, likes, views, typeName, menuName));
    }

    /**
     * Packs the video fields under fixed keys; a receiving screen must read them back with these
     * exact strings.
     */
    public Bundle toBundle(String id, String name, String videoId, String image, String menuId, String subMenuId, String typeId, String likes, String views, String typeName, String menuName) {
        Bundle bundle = new Bundle();
        bundle.putString("ids", id);
        bundle.putString("names", name);
        bundle.putString("video_id", videoId);
        bundle.putString("images", image);
        bundle.putString("menu_id", menuId);
        bundle.putString("sub_menu_id", subMenuId);
        bundle.putString("type_id", typeId);
        bundle.putString("likes", likes);
        bundle.putString("views", views);
        bundle.putString("type_name", typeName);
        bundle.putString("menu_name", menuName);
        return bundle;
    }

    /**
     * Returns MainAdapter.menus itself when it is non-empty. Otherwise it returns a new empty list
     * straight away and, if online, POSTs app_id 1 to the menu endpoint. The callback later
     * appends one AppMenu per parsed entry to that same list, so callers holding it see the items
     * arrive after the response. When offline, the list stays empty.
     */
    public List<AppMenu> getMenus() {
        this.menus = new ArrayList<>();
        if ((MainAdapter.menus == null) || (MainAdapter.menus.size() < 1)) {
            if (isNetworkAvailable()) {
                RequestParams params = new RequestParams();
                params.put("app_id", "1");
                VideoHttpClient.newClient().post(AppConstants.menuVideoUrl, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            // Entries are added only when the JSON field scode equals the string
                            // "200". Any decoding or parse failure is caught and leaves the list
                            // as it is.
                            String resp = new String(responseBody, "UTF-8");
                            String status = new JSONObject(resp).getString("scode").toString();
                            if (status.equals("200")) {
                                MenuParser parser = new MenuParser(resp);
                                parser.parse();
                                int i = 0;
                                // names, images, colors and subMenus are indexed by position in
                                // ids. If one of them is shorter, the loop stops with an
                                // exception, caught below, and the entries added so far are kept.
                                while (i < parser.ids.length) {
                                    VideoHelper.this.menus.add(new AppMenu(parser.ids[i], parser.names[i], parser.images[i], parser.colors[i], parser.subMenus[i]));
                                    ++i;
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        } else {
            menus = MainAdapter.menus;
        }
        return this.menus;
    }

    /**
     * Same flow as getMenus, for movie types. It reuses MainAdapter.movieTypes when non-empty;
     * otherwise it fills the returned list asynchronously from the movie-type endpoint, building
     * each entry from parallel id, name and image-path arrays.
     */
    public List<MovieType> getMovieTypes() {
        this.movieTypes = new ArrayList<>();
        if ((MainAdapter.movieTypes == null) || (MainAdapter.movieTypes.size() < 1)) {
            if (isNetworkAvailable()) {
                RequestParams params = new RequestParams();
                params.put("app_id", "1");
                VideoHttpClient.newClient().post(AppConstants.movieTypeUrl, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            String resp = new String(responseBody, "UTF-8");
                            String status = new JSONObject(resp).getString("scode").toString();
                            if (status.equals("200")) {
                                MovieTypeParser parser = new MovieTypeParser(resp);
                                parser.parse();
                                int i = 0;
                                while (i < parser.ids.length) {
                                    VideoHelper.this.movieTypes.add(new MovieType(parser.ids[i], parser.names[i], parser.imagePaths[i]));
                                    ++i;
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        } else {
            this.movieTypes = MainAdapter.movieTypes;
        }
        return this.movieTypes;
    }

    /**
     * Passes straight through to the activity; used by showAdThenStart.
     */
    public void startActivity(Intent intent) {
        this.activity.startActivity(intent);
    }
}
