/*
 * Starts VideoPlayActivity for one VideoDetail when its view is tapped, using the
 * CategoryVideoAdapter's activity and VideoHelper to build the extras, then finishes the current
 * activity.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import com.daldavan.southmovie.bollywoodmovie.activity.VideoPlayActivity;

import app.model.VideoDetail;

public class RecommendedClickListener implements View.OnClickListener {

    public final CategoryVideoAdapter adapter;
    public final VideoDetail item;

    public RecommendedClickListener(final CategoryVideoAdapter adapter, final VideoDetail item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(adapter.activity, VideoPlayActivity.class);
        // The fields are passed in the same order as in ContinueWatchClickListener, so the player
        // gets the same extras from either list.
        intent.putExtras(adapter.helper.toBundle(item.id, item.name, item.videoId, item.image, item.menuId, item.subMenuId, item.typeId, item.likes, item.views, item.typeName, item.menuName));
        adapter.activity.startActivity(intent);
        // finish() takes this screen off the back stack once the player starts.
        adapter.activity.finish();
    }
}
