/*
 * Shows a list of VideoRecord entries in the holder type that CategoryVideoAdapter declares.
 * item_cont_wtch_single must therefore contain the views that holder looks up. Each bind sets the
 * title, starts the thumbnail load and attaches a listener that captures its own record. A tap
 * builds the play extras through VideoHelper.toBundle, starts VideoPlayActivity and finishes the
 * current activity.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daldavan.southmovie.bollywoodmovie.R;
import com.daldavan.southmovie.bollywoodmovie.activity.VideoPlayActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.model.VideoRecord;
import app.video.VideoHelper;

import java.util.List;

/**
 * The trending row of the video screen, in CategoryVideoAdapter's tiles. A tap replaces the
 * screen with the tapped video, as RecommendedClickListener does.
 */
public class TrendingVideoAdapter extends RecyclerView.Adapter<CategoryVideoAdapter.CategoryVideoHolder> {

    public List<VideoRecord> items;
    public VideoHelper helper;
    public ImageLoader imageLoader;
    public Activity activity;

    /**
     * The helper and image loader are created once per adapter and shared by every tile. The
     * activity is needed both to start the next screen and to finish itself.
     */
    public TrendingVideoAdapter(Activity activity, List<VideoRecord> items) {
        this.activity = activity;
        this.items = items;
        this.helper = new VideoHelper(activity);
        this.imageLoader = helper.createImageLoader(activity);
    }

    @Override
    public CategoryVideoAdapter.CategoryVideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryVideoAdapter.CategoryVideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cont_wtch_single, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryVideoAdapter.CategoryVideoHolder holder, int position) {
        final VideoRecord item = items.get(position);
        // The name is rendered as HTML, so an entity such as "&amp;" shows as "&". The bundle
        // below takes the raw field.
        holder.titleView.setText(Html.fromHtml(item.getName()));
        imageLoader.displayImage(item.getImage(), holder.thumbnail);
        holder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, VideoPlayActivity.class);
                // The arguments are positional and must follow toBundle's parameter order.
                intent.putExtras(helper.toBundle(item.id, item.name, item.videoId, item.image, item.menuId, item.subMenuId, item.typeId, item.likes, item.views, item.typeName, item.menuName));
                activity.startActivity(intent);
                // Finishing after the start takes the current screen off the back stack, so back
                // does not return to the video that was left.
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
