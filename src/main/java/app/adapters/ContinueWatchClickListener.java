/*
 * Opens VideoPlayActivity for one watch-history item when its row is tapped, packing the item's
 * fields into extras through the adapter's VideoHelper.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import com.daldavan.southmovie.bollywoodmovie.activity.VideoPlayActivity;

import app.model.WatchHistoryItem;

public class ContinueWatchClickListener implements View.OnClickListener{

    public final ContinueWatchAdapter adapter;
    public final WatchHistoryItem item;

    public ContinueWatchClickListener(final ContinueWatchAdapter adapter, final WatchHistoryItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(adapter.activity, VideoPlayActivity.class);
        // The item's fields are passed to toBundle in the order that method takes them.
        intent.putExtras(adapter.helper.toBundle(item.id, item.name, item.videoId, item.image, item.menuId, item.subMenuId, item.typeId, item.likes, item.views, item.typeName, item.menuName));
        adapter.activity.startActivity(intent);
        // finish() removes the current screen, so Back from the player does not return to it.
        adapter.activity.finish();
    }
}
