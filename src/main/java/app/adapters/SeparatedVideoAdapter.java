/*
 * Shows watch-history items in one list in which some entries act only as separators.
 * onCreateViewHolder chooses the layout by looking up the item at the position carried in the view
 * type. onBindViewHolder fills only the video rows, and each of them opens VideoPlayActivity
 * directly when tapped.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldavan.southmovie.bollywoodmovie.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldavan.southmovie.bollywoodmovie.activity.VideoPlayActivity;

import app.model.WatchHistoryItem;
import app.video.VideoHelper;

import java.util.List;

/**
 * Mixes video rows and separator rows in one list. An item with rowType 1 becomes a separator.
 */
public class SeparatedVideoAdapter extends RecyclerView.Adapter {

    public List<WatchHistoryItem> items;
    public Activity activity;
    public VideoHelper dataHelper;
    public ImageLoader imageLoader;

    public SeparatedVideoAdapter(List<WatchHistoryItem> items, Activity activity) {
        this.items = items;
        this.activity = activity;
        dataHelper = new VideoHelper(this.activity);
        imageLoader = dataHelper.createImageLoader(activity);
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder indexes items with the view type, so this must stay equal to the
        // position; any other value would pick the wrong item or go out of range.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving 0 rows.
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // The view type is the position, so it picks the item that decides the layout
        if (items.get(viewType).rowType == 1) {
            // Separator rows get a holder with no bound fields, so onBindViewHolder leaves them
            // untouched.
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_list_video_seperator, parent, false);
            return new SeparatorViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_list_video_list, parent, false);
            return new VideoViewHolder(itemView);
        }

    }

    public void reload() {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof VideoViewHolder) {
            // Only video rows reach here; the item is effectively final and is captured by the
            // click listener below.
            WatchHistoryItem item = items.get(position);

            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            imageLoader.displayImage(item.image, videoHolder.thumbnail);
            videoHolder.titleText.setText(Html.fromHtml(item.name));
            // Every "Movies" substring is removed from the type name, e.g. "Hindi Movies" becomes
            // "Hindi " with its trailing space kept.
            videoHolder.typeText.setText(item.typeName.toString().replaceAll("Movies", ""));
            videoHolder.viewText.setText(item.views);
            videoHolder.topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the player at once with the same toBundle extras the other listeners
                    // use, without going through showAdThenStart.
                    Intent navigateToPlayVideo = new Intent(activity, VideoPlayActivity.class);
                    navigateToPlayVideo.putExtras(dataHelper.toBundle(item.id, item.name, item.videoId, item.image, item.menuId, item.subMenuId, item.typeId, item.likes, item.views, item.typeName, item.menuName));
                    activity.startActivity(navigateToPlayVideo);
                }
            });
        }
    }


    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public LinearLayout topLayout;
        public TextView titleText, viewText, typeText;

        public VideoViewHolder(View view) {
            super(view);

            this.thumbnail = (ImageView) view.findViewById(R.id.item_video_list_img_thumbnail);
            this.topLayout = (LinearLayout) view.findViewById(R.id.item_video_list_layout_top);
            this.titleText = (TextView) view.findViewById(R.id.item_video_list_tv_title);
            this.typeText = (TextView) view.findViewById(R.id.item_video_list_tv_type);
            this.viewText = (TextView) view.findViewById(R.id.item_video_list_tv_view);


        }
    }

    /**
     * Holds only the separator view; nothing in it is bound.
     */
    public static class SeparatorViewHolder extends RecyclerView.ViewHolder {

        public SeparatorViewHolder(View view) {
            super(view);
        }
    }


}
