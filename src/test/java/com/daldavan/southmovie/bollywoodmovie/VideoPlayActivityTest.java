/*
 * Tests the video screen in two ways. The online tests open it from a home tile against the stub
 * service through AppTestSupport and check its text, images, rows, like and watchlist toggles,
 * share, play and list intents, the collapsing title, and navigation. The offline tests cut the
 * network on a splash and then build the screen directly from a VideoHelper bundle with open(), to
 * test the watch history limit, unliking, and the web fallback for play. Both kinds read state
 * back from AppConstants.database with rows(), and read icons and tints through the helpers at the
 * end.
 */
package com.daldavan.southmovie.bollywoodmovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.daldavan.southmovie.bollywoodmovie.activity.VideoListActivity;
import com.daldavan.southmovie.bollywoodmovie.activity.VideoPlayActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.adapters.MainAdapter;
import app.video.AppConstants;
import app.video.VideoHelper;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    @Test
    public void homeTileOpensTheVideoWithItsRowsActionsAndLinks() {
        MainActivity main = AppTestSupport.agree(AppTestSupport.launch());
        // The home feed loads asynchronously; the test waits until all four category rows from the
        // stub service are bound.
        AppTestSupport.waitUntil(() -> MainAdapter.MainViewHolder.categoryVideoRecycler.getAdapter().getItemCount() == 4);
        // Row 0's own horizontal recycler; its first child is the tile clicked next.
        RecyclerView row = MainAdapter.MainViewHolder.categoryVideoRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_category_video_recycler);
        row.getChildAt(0).performClick();
        VideoPlayActivity play = (VideoPlayActivity) AppTestSupport.follow(main);

        // Opening the video records it in db_watch exactly once under id "1".
        assertEquals(1, rows("db_watch", "1"));
        assertEquals("Iron Monsoon", play.titleText.getText().toString());
        assertEquals("Hindi Movies", play.typeText.getText().toString());
        assertEquals("Action Movies", play.categoryNameText.getText().toString());
        // Images load asynchronously, so the test waits until each view holds the bitmap that was
        // fetched from the named stub image.
        AppTestSupport.waitUntil(() -> shows(play.thumbnailImage, "green.png") && shows(play.categoryImage, "red.png"));
        AppTestSupport.waitUntil(() -> play.trendingAdapter.getItemCount() > 0);
        assertEquals(3, play.relatedAdapter.getItemCount());
        assertTrue(Integer.parseInt(play.viewCountText.getText().toString()) > 5400);
        int likes = Integer.parseInt(play.likeCountText.getText().toString());

        play.likeLayout.performClick();
        // Liking waits for isLiked to be set. After that the count is one higher, a db_like row
        // exists and the icon takes the primary tint.
        AppTestSupport.waitUntil(() -> play.isLiked);
        assertEquals(String.valueOf(likes + 1), play.likeCountText.getText().toString());
        assertEquals(1, rows("db_like", "1"));
        assertEquals(tint(play, R.color.colorPrimary), play.likeImage.getColorFilter());
        // With no active network, unliking still deletes the row at once and restores the earlier
        // count.
        shadowOf((ConnectivityManager) play.getSystemService("connectivity")).setActiveNetworkInfo(null);
        play.likeLayout.performClick();
        assertEquals(0, rows("db_like", "1"));
        assertEquals(String.valueOf(likes), play.likeCountText.getText().toString());

        // Each watchlist click toggles the db_fav row and swaps the icon between filled and
        // outlined.
        play.watchlistLayout.performClick();
        assertEquals(1, rows("db_fav", "1"));
        assertEquals(R.drawable.ic_favorite, drawable(play.watchlistImage));
        play.watchlistLayout.performClick();
        assertEquals(0, rows("db_fav", "1"));
        assertEquals(R.drawable.ic_favorite_border, drawable(play.watchlistImage));

        play.shareLayout.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(play).getNextStartedActivity().getAction());
        play.playLayout.performClick();
        // With a YouTube handler available, play opens a vnd.youtube: URI built from the video's
        // path.
        assertEquals("vnd.youtube:Xq3LmP9vT2a", shadowOf(play).getNextStartedActivity().getDataString());
        // "See all" and "more related" both list menu "1" from videoUrl; "more trending" sends
        // empty ids and trendingUrl.
        assertList(play, play.seeAllText, "1", "Action Movies", AppConstants.videoUrl);
        assertList(play, play.relatedMoreLayout, "1", "Related Movies", AppConstants.videoUrl);
        assertList(play, play.trendingMoreLayout, "", "Trending Movies", AppConstants.trendingUrl);

        AppBarLayout bar = play.findViewById(R.id.video_play_app_bar_layout);
        CollapsingToolbarLayout collapsing = play.findViewById(R.id.video_play_collapsing_toolbar);
        // The bars are changed without animation, but the title follows asynchronously. It shows
        // the video's name when collapsed and a single space when expanded.
        bar.setExpanded(false, false);
        AppTestSupport.waitUntil(() -> "Iron Monsoon".equals(String.valueOf(collapsing.getTitle())));
        bar.setExpanded(true, false);
        AppTestSupport.waitUntil(() -> " ".equals(String.valueOf(collapsing.getTitle())));

        AppTestSupport.waitUntil(() -> play.trendingRecycler.getChildCount() > 0);
        play.trendingRecycler.getChildAt(0).performClick();
        // A trending tile starts a new screen carrying the name in "names", and the current screen
        // is not finished.
        assertEquals(play.trendingVideos.get(0).name, shadowOf(play).getNextStartedActivity().getStringExtra("names"));
        // A related tile finishes the current screen before opening the next video.
        play.relatedRecycler.getChildAt(0).performClick();
        assertTrue(play.isFinishing());
        VideoPlayActivity next = (VideoPlayActivity) AppTestSupport.follow(play);
        assertEquals("The Last Convoy", next.titleText.getText().toString());
        shadowOf(next).clickMenuItem(android.R.id.home);
        assertTrue(next.isFinishing());
    }

    @Test
    public void aVideoAloneInItsMenuStillShowsTheTrendingRow() {
        MainActivity main = AppTestSupport.agree(AppTestSupport.launch());
        AppTestSupport.waitUntil(() -> MainAdapter.MainViewHolder.categoryVideoRecycler.getAdapter().getItemCount() == 4);
        // The tile in row 3 is the only video in its menu, so the related list is empty while the
        // trending row still loads.
        RecyclerView row = MainAdapter.MainViewHolder.categoryVideoRecycler.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_category_video_recycler);
        row.getChildAt(0).performClick();
        VideoPlayActivity play = (VideoPlayActivity) AppTestSupport.follow(main);

        assertEquals("Midnight Signal", play.titleText.getText().toString());
        AppTestSupport.waitUntil(() -> play.trendingRecycler.getChildCount() > 0);
        assertEquals(0, play.relatedAdapter.getItemCount());
    }

    @Test
    public void watchHistoryKeepsAVideoOnceAndDropsTheOldestPastForty() {
        // Offline, so nothing is fetched. The 40 seeded rows fill the history before the two new
        // videos are opened.
        SplashActivity splash = offlineSplash();
        for (int i = 0; i < 40; i++) {
            new VideoHelper(splash).insertIntoTable("db_watch", "old" + i, "Old", "yt", "img", "1", "0", "1", "5", "9", "Hindi Movies", "Action");
        }
        // Opening "a" twice leaves a single "a" row and 41 rows in all, with old0 still present.
        // Opening "b" then removes old0 and keeps the total at 41.
        open(splash, "a");
        open(splash, "a");
        assertEquals(41, rows("db_watch", null));
        assertEquals(1, rows("db_watch", "a"));
        assertEquals(1, rows("db_watch", "old0"));
        open(splash, "b");
        assertEquals(41, rows("db_watch", null));
        assertEquals(0, rows("db_watch", "old0"));
        assertEquals(1, rows("db_watch", "b"));
    }

    @Test
    public void unlikingWithoutACountDropsTheRowAndOnlyTheWatchListIconSwaps() {
        SplashActivity splash = offlineSplash();
        // Both tables start with a row for "7", so the screen opens liked and on the watchlist.
        new VideoHelper(splash).insertIntoTable("db_like", "7", "Liked", "yt", "img", "1", "0", "1", "5", "9", "Hindi Movies", "Action");
        new VideoHelper(splash).insertIntoTable("db_fav", "7", "Liked", "yt", "img", "1", "0", "1", "5", "9", "Hindi Movies", "Action");
        VideoPlayActivity play = open(splash, "7");
        assertEquals(R.drawable.ic_like, drawable(play.likeImage));
        assertEquals(tint(play, R.color.colorPrimary), play.likeImage.getColorFilter());
        assertEquals(R.drawable.ic_favorite, drawable(play.watchlistImage));

        // Unliking removes the row but keeps the ic_like drawable, changing only its tint to dark
        // gray. The watchlist icon, by contrast, swaps drawables.
        play.likeLayout.performClick();
        assertEquals(0, rows("db_like", "7"));
        assertEquals(R.drawable.ic_like, drawable(play.likeImage));
        assertEquals(tint(play, R.color.dark_gray), play.likeImage.getColorFilter());
    }

    @Test
    public void playOpensTheWebPageWhenNoAppHandlesYoutube() {
        VideoPlayActivity play = open(offlineSplash(), "a");
        // The web URL is built from "yt-a", the path that open() puts in the bundle for id "a".
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=yt-a"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web intent resolves, to a browser. checkActivities(true) makes starting an
        // intent that no activity resolves throw, so the vnd.youtube intent fails and play falls
        // back to this page.
        shadowOf(play.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(play.getApplication()).checkActivities(true);

        play.playLayout.performClick();
        assertEquals(web.getDataString(), shadowOf(play).getNextStartedActivity().getDataString());
    }

    private static SplashActivity offlineSplash() {
        SplashActivity splash = AppTestSupport.splash();
        // Takes away the active network of the application's connectivity service, so activities
        // built from this splash see no connection.
        shadowOf((ConnectivityManager) splash.getApplication().getSystemService("connectivity")).setActiveNetworkInfo(null);
        return splash;
    }

    private static VideoPlayActivity open(SplashActivity splash, String id) {
        // Bundle fields in toBundle order: the id, the name "Video " plus the id, the path "yt-"
        // plus the id, then fixed values.
        Bundle extras = new VideoHelper(splash).toBundle(id, "Video " + id, "yt-" + id, "img", "1", "0", "1", "5", "9", "Hindi Movies", "Action");
        // setup runs the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(VideoPlayActivity.class, new Intent(splash, VideoPlayActivity.class).putExtras(extras)).setup().get();
    }

    /**
     * A null id counts every row in the table; otherwise the id is bound as the v_id parameter.
     */
    private static int rows(String table, String id) {
        if (id == null) {
            return AppConstants.database.rawQuery("select * from " + table, null).getCount();
        }
        return AppConstants.database.rawQuery("select * from " + table + " where v_id=?", new String[]{id}).getCount();
    }

    /** Whether the view shows the picture that the image loader fetched from the named file. */
    private static boolean shows(ImageView view, String file) {
        // Cache keys hold the fetched URL, so the picture is matched by file name and by the same
        // Bitmap object that the view draws.
        MemoryCache cache = ImageLoader.getInstance().getMemoryCache();
        for (String key : cache.keys()) {
            if (key.contains("/images/" + file + "_") && view.getDrawable() instanceof BitmapDrawable
                    && cache.get(key) == ((BitmapDrawable) view.getDrawable()).getBitmap()) {
                return true;
            }
        }
        return false;
    }

    private static int drawable(ImageView view) {
        // The resource id the drawable was created from, which tells ic_like, ic_favorite and
        // ic_favorite_border apart.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static PorterDuffColorFilter tint(VideoPlayActivity play, int color) {
        // The expected tint is an SRC_ATOP filter of the resolved color; assertEquals compares it
        // with the view's filter by color and mode.
        return new PorterDuffColorFilter(ContextCompat.getColor(play, color), PorterDuff.Mode.SRC_ATOP);
    }

    private static void assertList(VideoPlayActivity play, View button, String ids, String names, String service) {
        // Clicks the control and checks that the next started activity is the list screen, with
        // the given ids, names and service extras.
        button.performClick();
        Intent intent = shadowOf(play).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ids, intent.getStringExtra("ids"));
        assertEquals(names, intent.getStringExtra("names"));
        assertEquals(service, intent.getStringExtra("service"));
    }
}
