/*
 * Exercises the all-movies screen against the web service through Robolectric. open() reaches the
 * screen from the home screen's all-movies button and waits for the first page; each test then
 * drives the filter dialog, paging or the failure frames. Lists are compared as one string of
 * id:rowType pairs built by kinds, so order and row kind are checked together. One test changes
 * the static AppConstants.videoUrl and restores it in a finally block, because other screens read
 * the same field.
 */
package com.daldavan.southmovie.bollywoodmovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.adapters.MainAdapter;
import app.model.WatchHistoryItem;
import app.video.AppConstants;
import app.video.VideoHelper;
import com.daldavan.southmovie.bollywoodmovie.activity.AllMoviesActivity;
import com.daldavan.southmovie.bollywoodmovie.activity.CategoryActivity;
import com.daldavan.southmovie.bollywoodmovie.activity.VideoPlayActivity;

@RunWith(RobolectricTestRunner.class)
public class AllMoviesActivityTest {

    /**
     * Fourteen id:rowType pairs, the same count that open waits for.
     */
    private static final String FIRST_PAGE = "1:2 1:0 2:0 3:0 4:0 5:0 6:0 7:0 8:0 9:0 10:0 11:0 12:0 12:1";

    @Test
    public void firstPageRowsAndMenuOpenTheirScreens() {
        AllMoviesActivity all = open();
        assertEquals(FIRST_PAGE, kinds(all.movies));
        assertTrue(AppTestSupport.texts(all.moviesRecycler).containsAll(List.of("Iron Monsoon", "The Last Convoy")));

        // Position 2 is the third entry, "2:0" in FIRST_PAGE, so the started player must receive
        // "2" as its ids extra.
        all.layoutManager.findViewByPosition(2).findViewById(R.id.item_video_layout_top).performClick();
        VideoPlayActivity play = (VideoPlayActivity) AppTestSupport.follow(all);
        assertEquals("2", play.getIntent().getStringExtra("ids"));
        shadowOf(all).clickMenuItem(R.id.menu_videolist_category);
        assertEquals(CategoryActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void filterPickStartsOverWithItsHeaderAndAsksOnePageAtATime() {
        AllMoviesActivity all = open();
        new VideoHelper(all).saveWatchedVideo("9", "Paper Lanterns", "oP8lK2jH6gF", "img", "3", "0", "2", "58", "2200", "Tamil Movies", "Drama");
        // With two entries per page, the Hindi list needs several requests. Pages 1 and 2 return
        // rows and the empty page 3 stops the loading, so page ends at 3.
        all.perPage = 2;
        assertEquals(List.of("All Movies", "Hindi Movies", "Tamil Movies", "Telugu Movies", "Malayalam Movies"), pick(all, 1));
        // A fixed wait is used instead of a condition because the number of page answers is itself
        // under test.
        settle();
        assertEquals("1", all.movieTypeId);
        // Hindi: page 1, page 2, then the empty page 3 ends it
        assertEquals("1:2 1:0 5:0 5:1 8:0 12:0 12:1", kinds(all.movies));
        assertEquals(3, all.page);
        // each page's answer rebinds the rows on screen: the history and separator lists keep one spacing each
        assertEquals(1, ((RecyclerView) all.layoutManager.findViewByPosition(0).findViewById(R.id.item_recommended_recycler)).getItemDecorationCount());
        assertEquals(1, ((RecyclerView) all.layoutManager.findViewByPosition(3).findViewById(R.id.item_seperator_recycler)).getItemDecorationCount());

        // Twenty per page and entry 0, "All Movies", should clear movieTypeId and reload the same
        // first page seen at open.
        all.perPage = 20;
        pick(all, 0);
        settle();
        assertEquals("", all.movieTypeId);
        assertEquals(FIRST_PAGE, kinds(all.movies));
    }

    @Test
    public void failuresShowTheErrorFrameAndOfflineTheRetry() {
        AllMoviesActivity all = open();
        // Asking for page 9 is expected to end in the error frame, with the data frame hidden.
        all.page = 9;
        all.setupMovieList();
        AppTestSupport.waitUntil(() -> all.errorFrame.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, all.dataFrame.getVisibility());

        String url = AppConstants.videoUrl;
        // Swapping in an unknown service name makes the request fail. The finally block puts the
        // URL back even if the wait times out.
        AppConstants.videoUrl = url.replace("fetch_video", "no_such_service");
        try {
            all.page = 1;
            all.setupMovieList();
            AppTestSupport.waitUntil(() -> all.errorFrame.getVisibility() == View.VISIBLE);
        } finally {
            AppConstants.videoUrl = url;
        }

        // The current network info is kept so it can be restored. With no network, setupMovieList
        // shows the network frame at once, so no wait is needed.
        ConnectivityManager connectivity = (ConnectivityManager) all.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        all.setupMovieList();
        assertEquals(View.VISIBLE, all.networkFrame.getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Page was set to 1 above, so the retry after the network returns loads FIRST_PAGE again.
        all.networkRetryText.performClick();
        AppTestSupport.waitUntil(() -> all.movies.size() == 14);
        assertEquals(FIRST_PAGE, kinds(all.movies));

        all.errorButton.performClick();
        assertTrue(all.isFinishing());
    }

    private static AllMoviesActivity open() {
        MainActivity main = AppTestSupport.agree(AppTestSupport.launch());
        // Both shared MainAdapter lists must hold four entries before the button is pressed.
        AppTestSupport.waitUntil(() -> MainAdapter.movieTypes.size() == 4 && MainAdapter.menus.size() == 4);
        main.findViewById(R.id.fab_all).performClick();
        AllMoviesActivity all = (AllMoviesActivity) AppTestSupport.follow(main);
        AppTestSupport.waitUntil(() -> all.movies.size() == 14);
        return all;
    }

    /** Picks the filter's entry, returning the entries the dialog listed. */
    private static List<String> pick(AllMoviesActivity all, int index) {
        // The dialog is taken as ShadowDialog's latest one. Its entry names are read before the
        // click, then the positive button applies the choice.
        all.filterFab.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter entries = dialog.getListView().getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < entries.getCount(); i++) {
            names.add(entries.getItem(i).toString());
        }
        shadowOf(dialog.getListView()).performItemClick(index);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return names;
    }

    /** Lets the answers and the loads they set off run for a second. */
    private static void settle() {
        // waitUntil keeps idling the main looper until the clock passes end, so answers arriving
        // within that second are handled.
        long end = System.currentTimeMillis() + 1000;
        AppTestSupport.waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Each entry as id:type. */
    private static String kinds(List<WatchHistoryItem> movies) {
        // Joined with single spaces, for example "1:2 1:0" for two entries.
        List<String> kinds = new ArrayList<>();
        for (WatchHistoryItem movie : movies) {
            kinds.add(movie.id + ":" + movie.rowType);
        }
        return String.join(" ", kinds);
    }
}
