/*
 * Checks the home feed built from the web service together with a watch-history row inserted
 * before the home screen opens. The inserted row must be in db_watch before MainActivity is
 * created so the feed can include it. The feed's nested recyclers are reached through static
 * MainViewHolder fields. A refresh then checks that rebinding does not stack decorations.
 */
package com.daldavan.southmovie.bollywoodmovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.adapters.MainAdapter;
import app.video.VideoHelper;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Test
    public void homeFeedShowsTheServiceDataAndTheWatchHistory() {
        SplashActivity splash = AppTestSupport.splash();
        new VideoHelper(splash).insertIntoTable("db_watch", "9", "Paper Lanterns", "oP8lK2jH6gF", "img", "3", "0", "2", "58", "2200", "Tamil Movies", "Drama");
        MainActivity main = (MainActivity) AppTestSupport.follow(splash);
        AppTestSupport.agree(main);
        // The four category-video rows arrive last, so waiting on them means the other sections
        // are bound as well.
        AppTestSupport.waitUntil(() -> MainAdapter.MainViewHolder.categoryVideoRecycler.getAdapter().getItemCount() == 4);

        assertEquals(4, MainAdapter.MainViewHolder.menuRecycler.getAdapter().getItemCount());
        assertEquals(3, MainAdapter.MainViewHolder.sliderPager.getAdapter().getCount());
        assertEquals(4, MainAdapter.MainViewHolder.typeRecycler.getAdapter().getItemCount());
        List<String> texts = AppTestSupport.texts(main.mainRecycler);
        assertTrue(texts.containsAll(List.of("Action", "Thriller", "Hindi Movies", "Iron Monsoon", "Bricks & Bangles", "Continue Watching", "Paper Lanterns")));

        // a refresh rebinds the menu rows and the history row: each keeps one spacing on its videos
        RecyclerView menus = MainAdapter.MainViewHolder.categoryVideoRecycler, history = MainAdapter.MainViewHolder.continueWatchRecycler;
        // notifyDataSetChanged rebinds every row; the wait below lasts until both recyclers have
        // no pending adapter updates.
        menus.getAdapter().notifyDataSetChanged();
        history.getAdapter().notifyDataSetChanged();
        AppTestSupport.waitUntil(() -> !menus.hasPendingAdapterUpdates() && !history.hasPendingAdapterUpdates());
        for (RecyclerView rows : List.of(menus, history)) {
            // Only the first child is checked, and its inner video recycler must still have
            // exactly one decoration after the rebind.
            assertEquals(1, ((RecyclerView) rows.getChildAt(0).findViewById(R.id.item_category_video_recycler)).getItemDecorationCount());
        }
    }
}
