/*
 * Runs the list screens reachable from the home screen: categories, search, paged video lists, the
 * two watch lists and the disclaimer. home() waits for the shared MainAdapter menus and types to
 * load, and open() selects a drawer item and builds the activity it starts. Assertions read
 * on-screen texts through AppTestSupport.texts and the loaded WatchHistoryItem lists. A URL in the
 * static AppConstants is changed for one case and restored in a finally block.
 */
package com.daldavan.southmovie.bollywoodmovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.adapters.MainAdapter;
import app.model.WatchHistoryItem;
import app.video.AppConstants;
import app.video.VideoHelper;
import com.daldavan.southmovie.bollywoodmovie.activity.CategoryActivity;
import com.daldavan.southmovie.bollywoodmovie.activity.DisclaimerActivity;
import com.daldavan.southmovie.bollywoodmovie.activity.SearchActivity;
import com.daldavan.southmovie.bollywoodmovie.activity.VideoListActivity;
import com.daldavan.southmovie.bollywoodmovie.activity.VideoPlayActivity;
import com.daldavan.southmovie.bollywoodmovie.activity.WatchActivity;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /**
     * Expected in this order, both when the list comes from the feed and when the screen fetches
     * it.
     */
    private static final List<String> MENUS = List.of("Action", "Comedy", "Drama", "Thriller");

    @Test
    public void categoriesShowEachMenuOnceAndATileOpensItsList() {
        MainActivity main = home();
        CategoryActivity fromFeed = (CategoryActivity) open(main, R.id.nav_category);
        assertEquals(MENUS, AppTestSupport.texts(fromFeed.categoryRecycler));

        // With the shared menus emptied, the second category screen has to get its list another
        // way. After it becomes visible, settle gives late answers a second, and the list must
        // still show each menu once.
        MainAdapter.menus.clear();
        CategoryActivity fetched = (CategoryActivity) open(main, R.id.nav_category);
        AppTestSupport.waitUntil(() -> fetched.categoryRecycler.getVisibility() == View.VISIBLE);
        settle();
        assertEquals(MENUS, AppTestSupport.texts(fetched.categoryRecycler));

        // Child 1 is Comedy, so the screen it opens must load Comedy's three videos.
        fetched.categoryRecycler.getChildAt(1).findViewById(R.id.item_category_layout_top).performClick();
        VideoListActivity comedy = (VideoListActivity) AppTestSupport.follow(fetched);
        AppTestSupport.waitUntil(() -> comedy.videos.size() == 3);
        assertEquals("Comedy Movies", title(comedy));
        assertEquals(List.of("Bricks & Bangles", "Uncle on Wheels", "The Wedding Mixup"), names(comedy.videos));

        // a failed fetch ends the loading with a message
        String url = AppConstants.menuVideoUrl;
        // An unknown service name makes the category fetch fail. The finally block restores the
        // URL for later screens.
        AppConstants.menuVideoUrl = url.replace("fetch_menu_video", "no_such_service");
        try {
            CategoryActivity failed = (CategoryActivity) open(main, R.id.nav_category);
            // A failed fetch hides the loader and shows the load_error toast.
            AppTestSupport.waitUntil(() -> failed.loader.getVisibility() == View.GONE);
            assertEquals(failed.getString(R.string.load_error), ShadowToast.getTextOfLatestToast());
        } finally {
            AppConstants.menuVideoUrl = url;
        }
    }

    @Test
    public void searchListsTheTypesAndOpensQueriesAndTypes() {
        MainActivity main = home();
        SearchActivity search = (SearchActivity) open(main, R.id.nav_search);
        List<String> types = List.of("Hindi Movies", "Tamil Movies", "Telugu Movies", "Malayalam Movies");
        AppTestSupport.waitUntil(() -> AppTestSupport.texts(search.resultsRecycler).equals(types));

        // An empty query is refused on both paths, the keyboard action and the menu item. That
        // gives two toasts, and no activity is started.
        search.searchView.queryField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        search.searchView.getMenu().performIdentifierAction(R.id.menu_search, 0);
        assertEquals("Please enter search keyword", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(search).getNextStartedActivity());

        search.searchView.queryField.setText("silent");
        // Typing a query hides the list of types.
        assertEquals(View.GONE, search.resultsRecycler.getVisibility());
        // Robolectric's getNextStartedActivity removes the intent it returns. The keyboard action
        // below therefore starts a second search, and follow picks that one up.
        search.searchView.getMenu().performIdentifierAction(R.id.menu_search, 0);
        assertEquals("silent", shadowOf(search).getNextStartedActivity().getStringExtra("search_text"));
        search.searchView.queryField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        VideoListActivity found = (VideoListActivity) AppTestSupport.follow(search);
        AppTestSupport.waitUntil(() -> found.videos.size() == 1);
        // A search list loads from searchUrl and finds one match for "silent".
        assertEquals(AppConstants.searchUrl, found.service);
        assertEquals("Search Movies", title(found));
        assertEquals(List.of("Silent River"), names(found.videos));

        search.searchView.queryField.setText("");
        // Clearing the query shows the types again; child 1 is Tamil Movies.
        assertEquals(View.VISIBLE, search.resultsRecycler.getVisibility());
        search.resultsRecycler.getChildAt(1).findViewById(R.id.item_search_layout_top).performClick();
        VideoListActivity tamil = (VideoListActivity) AppTestSupport.follow(search);
        AppTestSupport.waitUntil(() -> tamil.videos.size() == 3);
        assertEquals("Tamil Movies", title(tamil));
        assertEquals(List.of("The Last Convoy", "Uncle on Wheels", "Paper Lanterns"), names(tamil.videos));
    }

    @Test
    public void videoListsPageThroughTheServiceAndRowsOpenTheVideo() {
        MainActivity main = home();
        // The trending tab opens a list that loads twelve videos in one go at the default page
        // size.
        main.findViewById(R.id.bottom_layout_trending).performClick();
        VideoListActivity trending = (VideoListActivity) AppTestSupport.follow(main);
        AppTestSupport.waitUntil(() -> trending.videos.size() == 12);
        assertEquals("Trending Movies", title(trending));
        List<String> all = names(trending.videos);

        trending.videosRecycler.getChildAt(0).findViewById(R.id.item_video_list_layout_top).performClick();
        VideoPlayActivity play = (VideoPlayActivity) AppTestSupport.follow(trending);
        // The player receives the tapped row's id as its ids extra.
        assertEquals(trending.videos.get(0).id, play.getIntent().getStringExtra("ids"));
        play.relatedMoreLayout.performClick();
        VideoListActivity related = (VideoListActivity) AppTestSupport.follow(play);
        AppTestSupport.waitUntil(() -> related.videos.size() > 0);
        assertEquals("Related Movies", title(related));
        // Every related video must share the menuId of the video being played.
        for (WatchHistoryItem video : related.videos) {
            assertEquals(trending.videos.get(0).menuId, video.menuId);
        }

        // With five per page, twelve videos take three requests of 5, 5 and 2. Each poll scrolls
        // to the last loaded row so the list asks for the next page. The joined names must then
        // equal the single-load list, in the same order and without repeats.
        trending.perPage = 5;
        trending.setupVideoList();
        AppTestSupport.waitUntil(() -> {
            trending.videosRecycler.scrollToPosition(trending.videos.size() - 1);
            return trending.videos.size() == 12;
        });
        assertEquals(all, names(trending.videos));
    }

    @Test
    public void watchListsShowTheirRowsNewestFirstOrTheirLabel() {
        SplashActivity splash = AppTestSupport.splash();
        VideoHelper helper = new VideoHelper(splash);
        helper.insertIntoTable("db_fav", "9", "Paper Lanterns", "oP8lK2jH6gF", "img", "3", "0", "2", "58", "2200", "Tamil Movies", "Drama");
        // The stored "&amp;" is expected on screen as "&". Because this row was inserted second,
        // it is listed first.
        helper.insertIntoTable("db_fav", "5", "Bricks &amp; Bangles", "Zc1vB5nM8aS", "img", "2", "0", "1", "210", "8800", "Hindi Movies", "Comedy");
        MainActivity main = AppTestSupport.agree((MainActivity) AppTestSupport.follow(splash));

        main.findViewById(R.id.bottom_layout_watchlist).performClick();
        WatchActivity watchList = (WatchActivity) AppTestSupport.follow(main);
        // The texts are the title followed by name, type and count for each row, then an empty
        // string at the end.
        assertEquals(List.of("Watch List", "Bricks & Bangles", "Hindi ", "8800", "Paper Lanterns", "Tamil ", "2200", ""),
                AppTestSupport.texts(watchList.findViewById(android.R.id.content)));
        // Child 1 is the row inserted first, which has id "9".
        watchList.watchRecycler.getChildAt(1).findViewById(R.id.item_video_list_layout_top).performClick();
        assertEquals("9", shadowOf(watchList).getNextStartedActivity().getStringExtra("ids"));

        // The continue-watching item opens db_watch, which has no rows in this test, so only the
        // label shows.
        WatchActivity history = (WatchActivity) open(main, R.id.nav_cont_watch);
        assertEquals("Continue Watching", title(history));
        assertEquals(View.VISIBLE, history.labelText.getVisibility());
        assertEquals("Ooops! Your watch list is empty", history.labelText.getText().toString());
    }

    @Test
    public void disclaimerShowsItsTextAndBackClosesIt() {
        MainActivity main = AppTestSupport.agree(AppTestSupport.launch());
        DisclaimerActivity disclaimer = (DisclaimerActivity) open(main, R.id.nav_disclaimer);
        List<String> texts = AppTestSupport.texts(disclaimer.findViewById(android.R.id.content));
        // The screen holds just the title and the disclaimer string.
        assertEquals(List.of("Disclaimer", disclaimer.getString(R.string.disclaimer_text)), texts);
        disclaimer.findViewById(R.id.imgBack).performClick();
        assertTrue(disclaimer.isFinishing());
    }

    /** The home screen with its feed's menus and types loaded. */
    private static MainActivity home() {
        MainActivity main = AppTestSupport.agree(AppTestSupport.launch());
        // Both shared lists must reach four entries before any list screen is opened.
        AppTestSupport.waitUntil(() -> MainAdapter.movieTypes.size() == 4 && MainAdapter.menus.size() == 4);
        return main;
    }

    /** Picks the drawer's item and follows the screen it opens. */
    private static Activity open(MainActivity main, int item) {
        // onNavigationItemSelected is called directly, without opening the drawer.
        main.onNavigationItemSelected(main.navView.getMenu().findItem(item));
        return AppTestSupport.follow(main);
    }

    /** Lets late answers arrive. */
    private static void settle() {
        long end = System.currentTimeMillis() + 1000;
        // The condition depends only on the clock, so this idles the main looper for a fixed
        // second.
        AppTestSupport.waitUntil(() -> System.currentTimeMillis() > end);
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString();
    }

    private static List<String> names(List<WatchHistoryItem> videos) {
        List<String> names = new ArrayList<>();
        for (WatchHistoryItem video : videos) {
            // Names only, in list order, so assertions check both content and order.
            names.add(video.name);
        }
        return names;
    }
}
