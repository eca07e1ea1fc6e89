/*
 * Lists watch-history items as full rows with thumbnail, title, type and view count. Each row is
 * bound to a VideoPlayClickListener that reads back this adapter's context and dataHelper.
 * Thumbnails go through the ImageLoader created in the constructor.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldavan.southmovie.bollywoodmovie.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.model.WatchHistoryItem;
import app.video.VideoHelper;

import java.util.List;

public class WatchListAdapter extends RecyclerView.Adapter {

    public List<WatchHistoryItem> items;
    public Context context;
    public VideoHelper dataHelper;
    public ImageLoader imageLoader;

    public WatchListAdapter(Context context, List<WatchHistoryItem> items) {
        this.context = context;
        this.items = items;
        // The context must be an Activity, since VideoHelper is built from one and the cast throws
        // ClassCastException for any other Context.
        dataHelper = new VideoHelper((Activity) this.context);
        imageLoader = dataHelper.createImageLoader(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the position, so holders are reused only for the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        // Every item is shown; there is no cap as in the Continue Watching row.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_video_list, parent, false);
        return new WatchListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        WatchListViewHolder videoHolder = (WatchListViewHolder) holder;
        WatchHistoryItem item = items.get(position);
        imageLoader.displayImage(item.image, videoHolder.thumbnail);
        videoHolder.titleText.setText(Html.fromHtml(item.name));
        // Removes every "Movies" substring, e.g. "Tamil Movies" is shown as "Tamil " with the
        // space kept.
        videoHolder.typeText.setText(item.typeName.toString().replaceAll("Movies", ""));
        // Logs the list size and the name at error level on every bind.
        Log.e("WhatchList",String.valueOf(items.size()));
        Log.e("WhatchList name",String.valueOf(item.name));
        videoHolder.viewText.setText(item.views);
        // A new listener per bind carries this position's item to the player.
        videoHolder.topLayout.setOnClickListener(new VideoPlayClickListener(this, item));
    }

    public static class WatchListViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public LinearLayout topLayout;
        public TextView titleText, viewText, typeText;

        public WatchListViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.item_video_list_img_thumbnail);
            this.topLayout = (LinearLayout) view.findViewById(R.id.item_video_list_layout_top);
            this.titleText = (TextView) view.findViewById(R.id.item_video_list_tv_title);
            this.typeText = (TextView) view.findViewById(R.id.item_video_list_tv_type);
            this.viewText = (TextView) view.findViewById(R.id.item_video_list_tv_view);

        }
    }
}
