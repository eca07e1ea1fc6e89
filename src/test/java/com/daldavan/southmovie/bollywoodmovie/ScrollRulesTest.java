package com.daldavan.southmovie.bollywoodmovie;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.video.EndlessScrollListener;
import app.video.GridScrollListener;
import app.video.VideoHelper;

/**
 * Checks the rules of two scroll listeners by driving them through a stub grid whose item count
 * and visible positions the test sets. It calls onScrolled directly with a null RecyclerView, so
 * those paths read only the layout manager. It also checks the offsets GridSpacingDecoration gives
 * a two-column grid, with and without edges.
 */
@RunWith(RobolectricTestRunner.class)
public class ScrollRulesTest {

    /** A one-column grid whose item count and visible positions the test sets. */
    private static class Grid extends GridLayoutManager {
        /**
         * The overrides below return these as set, so each onScrolled call sees the values set
         * just before it.
         */
        int count, first, last;

        Grid() {
            super(RuntimeEnvironment.getApplication(), 1);
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @Override
        public int findFirstVisibleItemPosition() {
            return first;
        }

        @Override
        public int findLastVisibleItemPosition() {
            return last;
        }
    }

    @Test
    public void endlessListAsksOncePastItsThresholdAndStartsOverWhenTheListShrinks() {
        Grid grid = new Grid();
        List<Integer> pages = new ArrayList<>();
        EndlessScrollListener listener = new EndlessScrollListener(grid) {
            @Override
            public void onLoadMore(int page, int count, RecyclerView view) {
                pages.add(page);
            }
        };
        // Each pair is {item count, last visible position}. The pairs run in order because the
        // listener keeps state between calls.
        int[][] scrolls = {{20, 15}, {20, 16}, {20, 19}, {40, 36}, {10, 9}, {15, 12}};
        for (int[] scroll : scrolls) {
            grid.count = scroll[0];
            grid.last = scroll[1];
            listener.onScrolled(null, 0, 0);
        }
        // 15 + 5 is not past 20; 16 is, once; 40 brings page 2; shrunk to 10 it waits for the new list's page 1
        assertEquals(List.of(1, 2, 1), pages);
    }

    @Test
    public void gridListenerTellsFewBeforePositionSixAndManyFromIt() {
        Grid grid = new Grid();
        List<String> calls = new ArrayList<>();
        GridScrollListener listener = new GridScrollListener(grid) {
            @Override
            public void onFewItemsVisible() {
                calls.add("few");
            }

            @Override
            public void onManyItemsVisible() {
                calls.add("many");
            }
        };
        // -1 and 5 both lie below 6, yet only one "few" is recorded, so the listener reports only
        // when the first visible position crosses to the other side of 6.
        for (int first : new int[] {-1, 5, 6}) {
            grid.first = first;
            listener.onScrolled(null, 0, 0);
        }
        assertEquals(List.of("few", "many"), calls);
    }

    @Test
    public void spacingOffsetsWithAndWithoutEdges() {
        // Rect is (left, top, right, bottom); position 0 is column 0 of row 0, and position 3 is
        // column 1 of row 1. With edges, the outer sides get the full 10 and the inner sides 5, so
        // 10 is split between the two columns, and only row 0 gets a top. Without edges, the outer
        // sides get 0, the inner side still gets 5, and only rows after the first get a top of 10.
        assertEquals(new Rect(10, 10, 5, 10), offsets(true, 0));
        assertEquals(new Rect(5, 0, 10, 10), offsets(true, 3));
        assertEquals(new Rect(0, 0, 5, 0), offsets(false, 0));
        assertEquals(new Rect(5, 10, 0, 0), offsets(false, 3));
    }

    /** The offsets of a two-column grid with spacing 10 for the item at the position. */
    private static Rect offsets(boolean includeEdge, int position) {
        // The parent reports the given position for any child, so the decoration sees that
        // position without an adapter.
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication()) {
            @Override
            public int getChildAdapterPosition(View child) {
                return position;
            }
        };
        Rect offsets = new Rect();
        new VideoHelper.GridSpacingDecoration(2, 10, includeEdge).getItemOffsets(offsets, new View(RuntimeEnvironment.getApplication()), parent, new RecyclerView.State());
        return offsets;
    }
}
