/*
 * Opens VideoPlayActivity for a tapped category video. It packs the VideoItem's eleven fields into
 * extras via the adapter's VideoHelper.toBundle and leaves the start to showAdThenStart, the same
 * route ContinueWatchingClickListener takes for history items.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import com.daldavan.southmovie.bollywoodmovie.activity.VideoPlayActivity;

import app.model.VideoItem;

public class SingleVideoClickListener implements View.OnClickListener {

    public final SingleVideoAdapter adapter;
    public final VideoItem item;

    public SingleVideoClickListener(SingleVideoAdapter adapter, VideoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent navigateToPlayVideo = new Intent(adapter.activity, VideoPlayActivity.class);
        navigateToPlayVideo.putExtras(adapter.dataHelper.toBundle(item.id, item.name, item.videoId, item.image, item.menuId, item.subMenuId, item.typeId, item.likes, item.views, item.typeName, item.menuName));
        adapter.dataHelper.showAdThenStart(navigateToPlayVideo);
    }
}
