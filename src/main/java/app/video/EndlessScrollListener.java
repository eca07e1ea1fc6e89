/*
 * Scroll listener that asks for the next page once the last visible item comes within a threshold
 * of the end of the loaded list. It remembers the item count seen after the last load and makes no
 * further onLoadMore call until that count grows. When the list shrinks it restarts from
 * startingPageIndex. Subclasses implement onLoadMore to append items, and the listener notices the
 * new count on a later scroll.
 */
package app.video;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener
{
    public int currentPage = 0;
    public RecyclerView.LayoutManager layoutManager;
    public boolean loading = true;
    public int previousItemCount = 0;
    public int startingPageIndex = 0;
    public int visibleThreshold = 5;

    public EndlessScrollListener(GridLayoutManager gridLayoutManager)
    {
        super();
        this.layoutManager = gridLayoutManager;
        // The threshold is counted in rows, so with 3 spans it becomes 15 items.
        this.visibleThreshold = this.visibleThreshold * gridLayoutManager.getSpanCount();
    }
    public abstract void onLoadMore(int page, int currentItemsCount, RecyclerView recyclerView);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        int[] lastVisibleItemPositions;
        int totalItemCount = this.layoutManager.getItemCount();
        RecyclerView.LayoutManager localLayoutManager = this.layoutManager;
        int lastVisiblePos = 0;

        // Staggered layouts report one last position per span, and the largest is used.
        if (localLayoutManager instanceof StaggeredGridLayoutManager) {
            lastVisibleItemPositions = ((StaggeredGridLayoutManager)localLayoutManager).findLastVisibleItemPositions(null);
            int i = 0;
            while (i < lastVisibleItemPositions.length) {
                if (i == 0) {
                    lastVisiblePos = lastVisibleItemPositions[i];
                } else if (lastVisibleItemPositions[i] > lastVisiblePos) {
                    lastVisiblePos = lastVisibleItemPositions[i];
                }
                ++i;
            }
        } else {
            if (localLayoutManager instanceof GridLayoutManager) {
                lastVisiblePos = ((GridLayoutManager)localLayoutManager).findLastVisibleItemPosition();
            } else if (!(localLayoutManager instanceof LinearLayoutManager)) {
                lastVisiblePos = 0;
            } else {
                lastVisiblePos = ((LinearLayoutManager)localLayoutManager).findLastVisibleItemPosition();
            }
        }

        // Fewer items than before means the data was reset, so paging starts over; when the list
        // is empty, it waits for the first load.
        if (totalItemCount < this.previousItemCount) {
            this.currentPage = this.startingPageIndex;
            this.previousItemCount = totalItemCount;

            if (totalItemCount == 0) {
                this.loading = true;
            }
        }

        // A grown count means the pending load finished. The first scroll with items also lands
        // here, because loading starts as true.
        if (this.loading && totalItemCount > this.previousItemCount) {
            this.loading = false;
            this.previousItemCount = totalItemCount;
        }

        // Example: with threshold 15, 40 items and last visible position 26, the sum is 41, which
        // is greater than 40, so page 1 is requested.
        if (!this.loading && lastVisiblePos + this.visibleThreshold > totalItemCount) {
            ++this.currentPage;
            onLoadMore(this.currentPage, totalItemCount, recyclerView);
            this.loading = true;
        }
    }
}
