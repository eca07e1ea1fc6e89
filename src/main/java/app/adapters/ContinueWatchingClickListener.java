/*
 * Opens VideoPlayActivity for one watch-history item: the item's eleven fields are packed into
 * extras by the adapter's VideoHelper.toBundle, and the start is handed to showAdThenStart instead
 * of calling startActivity here.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import com.daldavan.southmovie.bollywoodmovie.activity.VideoPlayActivity;

import app.model.WatchHistoryItem;

public class ContinueWatchingClickListener implements View.OnClickListener {

    public final ContinueWatchingItemsAdapter adapter;
    public final WatchHistoryItem item;

    public ContinueWatchingClickListener(ContinueWatchingItemsAdapter adapter, WatchHistoryItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent navigateToPlayVideo = new Intent(adapter.activity, VideoPlayActivity.class);
        // Values are passed by position, so their order must match toBundle's parameters.
        navigateToPlayVideo.putExtras(adapter.dataHelper.toBundle(item.id, item.name, item.videoId, item.image, item.menuId, item.subMenuId, item.typeId, item.likes, item.views, item.typeName, item.menuName));
        adapter.dataHelper.showAdThenStart(navigateToPlayVideo);
    }
}
