/*
 * Starts playback of a slider video on a tap. VideoHelper.toBundle packs the video's eleven fields
 * into a Bundle, which is put on an intent for VideoPlayActivity.
 */
package app.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.model.VideoSummary;
import com.daldavan.southmovie.bollywoodmovie.activity.VideoPlayActivity;

public class SliderClickListener implements View.OnClickListener {
    public final SliderPagerAdapter adapter;
    public final VideoSummary item;

    public SliderClickListener(SliderPagerAdapter adapter, VideoSummary item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, VideoPlayActivity.class);
        Bundle extras = adapter.helper.toBundle(item.id, item.name, item.videoId, item.image, item.menuId, item.subMenuId, item.typeId, item.likes, item.views, item.typeName, item.menuName);
        intent.putExtras(extras);
        // The intent is handed to the helper's showAdThenStart instead of being started here.
        adapter.helper.showAdThenStart(intent);
    }
}
