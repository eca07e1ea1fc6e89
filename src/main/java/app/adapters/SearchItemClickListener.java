/*
 * Opens the video list for one movie type when its search row is tapped. The type's name and id
 * and the video service address go to the activity as string extras.
 */
package app.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.model.MovieType;
import app.video.AppConstants;
import com.daldavan.southmovie.bollywoodmovie.activity.VideoListActivity;

public class SearchItemClickListener implements View.OnClickListener {
    public final SearchAdapter adapter;
    public final MovieType item;

    public SearchItemClickListener(SearchAdapter adapter, MovieType item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The fade starts on the tapped view and the activity is launched right after it, without
        // waiting for the animation to finish.
        v.startAnimation(adapter.helper.fadeInAnimation());

        Intent intent = new Intent(adapter.context, VideoListActivity.class);
        Bundle extras = new Bundle();
        extras.putString("ids", "");
        extras.putString("names", item.name);
        extras.putString("app_movietype_id", item.id);
        extras.putString("service", AppConstants.videoUrl);
        intent.putExtras(extras);
        adapter.context.startActivity(intent);
    }
}
