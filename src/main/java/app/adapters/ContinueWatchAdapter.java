/*
 * Shows watch-history entries as a RecyclerView list, one row per item with its HTML-decoded title
 * and a thumbnail loaded through an ImageLoader from VideoHelper. Each row's top layout gets a
 * ContinueWatchClickListener that holds this adapter and the item. The listener reads this
 * adapter's activity and helper fields to build the playback intent, so those public fields must
 * stay set for as long as rows can be tapped.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldavan.southmovie.bollywoodmovie.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import app.model.WatchHistoryItem;
import app.video.VideoHelper;

public class ContinueWatchAdapter extends RecyclerView.Adapter<ContinueWatchAdapter.ContinueWatchViewHolder> {

    /**
     * Shared with ContinueWatchClickListener, which uses it to pack a tapped item into intent
     * extras.
     */
    public VideoHelper helper = null;
    public Activity activity = null;
    public List<WatchHistoryItem> items;
    public ImageLoader imageLoader;

    /**
     * The helper and image loader are built here from the activity, so they exist before the first
     * bind and before any row can be clicked.
     */
    public ContinueWatchAdapter(final Activity activity, final List<WatchHistoryItem> items) {

        this.activity = activity;
        this.items = items;

        helper = new VideoHelper(this.activity);
        imageLoader = helper.createImageLoader(activity);
    }

    @NonNull
    @Override
    public ContinueWatchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever viewType is passed, because the view type here
        // is only the position.
        return new ContinueWatchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cont_wtch_single, parent, false));
    }

    @Override
    public void onBindViewHolder(ContinueWatchViewHolder holder, int position) {

        final WatchHistoryItem item = items.get(position);

        // Html.fromHtml turns markup and entities in the stored name into displayable text.
        holder.titleText.setText(Html.fromHtml(item.name));
        imageLoader.displayImage(item.image, holder.thumbnail);

        // A new listener is attached on every bind, so a recycled row always opens the item now at
        // its position.
        holder.topLayout.setOnClickListener(new ContinueWatchClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        // The list is used directly with no null check, so the adapter must be given a non-null
        // list.
        return items.size();
    }

    /**
     * Caches the title, thumbnail and clickable top layout of one inflated history row.
     */
    public static class ContinueWatchViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public ImageView thumbnail;
        public LinearLayout topLayout;

        public ContinueWatchViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.item_category_video2_tv_title);
            thumbnail = (ImageView) view.findViewById(R.id.item_category_video2_img_thumbnail);
            topLayout = (LinearLayout) view.findViewById(R.id.item_category_video2_layout_top);
        }
    }
    /**
     * Returning the position makes each position its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The id is just the position, so it changes whenever items are inserted or removed ahead of
     * it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
