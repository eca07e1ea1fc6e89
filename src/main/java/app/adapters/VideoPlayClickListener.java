/*
 * Opens VideoPlayActivity for a tapped watch-list entry. It builds extras with the adapter's
 * VideoHelper.toBundle from the item's fields and starts the activity straight from the adapter's
 * context, with no showAdThenStart step.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import com.daldavan.southmovie.bollywoodmovie.activity.VideoPlayActivity;

import app.model.WatchHistoryItem;

public class VideoPlayClickListener implements View.OnClickListener {

    public final WatchListAdapter adapter;
    public final WatchHistoryItem item;

    public VideoPlayClickListener(WatchListAdapter adapter, WatchHistoryItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent navigateToPlayVideo = new Intent(adapter.context, VideoPlayActivity.class);
        navigateToPlayVideo.putExtras(adapter.dataHelper.toBundle(item.id, item.name, item.videoId, item.image, item.menuId, item.subMenuId, item.typeId, item.likes, item.views, item.typeName, item.menuName));
        // Uses the adapter's context as is; WatchListAdapter already requires it to be an
        // Activity.
        adapter.context.startActivity(navigateToPlayVideo);
    }
}
