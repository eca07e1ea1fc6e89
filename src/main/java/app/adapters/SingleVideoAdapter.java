/*
 * Turns one category's VideoItem list into cards of title and thumbnail, using the same card
 * layout as the Continue Watching row. Each bind attaches a SingleVideoClickListener that reads
 * back this adapter's activity and dataHelper to open the player for the tapped video.
 */
package app.adapters;

import android.app.Activity;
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

import app.model.VideoItem;
import app.video.VideoHelper;

import java.util.List;

/**
 * Horizontal row of one category's videos, placed inside CategoryRowAdapter.
 */
public class SingleVideoAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public List<VideoItem> items;
    public VideoHelper dataHelper;
    public ImageLoader imageLoader;

    public SingleVideoAdapter(Activity activity, List<VideoItem> items) {
        this.activity = activity;
        this.items = items;
        dataHelper = new VideoHelper(this.activity);
        // Keeps the loader so every bind reuses it for thumbnails.
        imageLoader = dataHelper.createImageLoader(activity);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Position as view type keeps each card's holder tied to its own position.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cont_wtch_single, parent, false);
        return new SingleVideoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Shows every video of the category, with no cap like the Continue Watching row's five.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SingleVideoViewHolder itemHolder = (SingleVideoViewHolder) holder;
        VideoItem item = items.get(position);

        // Html.fromHtml renders any markup in the name; title and image are read through getters
        // here, while the click listener reads the fields.
        itemHolder.titleView.setText(Html.fromHtml(item.getName()));
        imageLoader.displayImage(item.getImage(), itemHolder.thumbnail);
        // A fresh listener per bind ties the click to the item currently at this position.
        itemHolder.topLayout.setOnClickListener(new SingleVideoClickListener(this, item));
    }

    public static class SingleVideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public LinearLayout topLayout;
        public TextView titleView;

        public SingleVideoViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.item_category_video2_tv_title);
            thumbnail = view.findViewById(R.id.item_category_video2_img_thumbnail);
            topLayout = view.findViewById(R.id.item_category_video2_layout_top);
        }
    }
}
