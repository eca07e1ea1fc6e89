/*
 * Fills the inner horizontal list of the Continue Watching section with up to five watch-history
 * entries. Each card shows a title and a thumbnail loaded through this adapter's ImageLoader.
 * Binding a card attaches a ContinueWatchingClickListener that reads the adapter's activity and
 * dataHelper fields to open the player.
 */
package app.adapters;

import android.app.Activity;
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

public class ContinueWatchingItemsAdapter extends RecyclerView.Adapter {

    public VideoHelper dataHelper;
    public Activity activity;
    public ImageLoader imageLoader;
    public List<WatchHistoryItem> items;

    public ContinueWatchingItemsAdapter(Activity activity, List<WatchHistoryItem> items) {
        this.activity = activity;
        this.items = items;
        dataHelper = new VideoHelper(this.activity);
        // Keeps the loader returned by createImageLoader, which onBindViewHolder uses for every
        // thumbnail.
        imageLoader = dataHelper.createImageLoader(activity);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so holders are not shared between positions.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContinueWatchingItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cont_wtch_single, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContinueWatchingItemViewHolder itemHolder = (ContinueWatchingItemViewHolder) holder;
        WatchHistoryItem item = items.get(position);
        // Html.fromHtml renders markup or entities in the stored name instead of showing them
        // literally.
        itemHolder.titleView.setText(Html.fromHtml(item.name));
        imageLoader.displayImage(item.image, itemHolder.thumbnail);
        // Logs the list size and the name at error level on every bind.
        Log.e("WhatchList",String.valueOf(items.size()));
        Log.e("WhatchList name",String.valueOf(item.name));
        itemHolder.topLayout.setOnClickListener(new ContinueWatchingClickListener(this, item));
    }


    @Override
    public int getItemCount() {
        // Shows at most five items
        if (items.size() > 5) {
            // Keeps positions within 0..4, so items.get in onBindViewHolder stays in range; e.g. 8
            // items show 5 cards, 3 items show 3.
            return 5;
        }
        return items.size();
    }

    public static class ContinueWatchingItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public LinearLayout topLayout;
        public TextView titleView;

        public ContinueWatchingItemViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.item_category_video2_tv_title);
            thumbnail = view.findViewById(R.id.item_category_video2_img_thumbnail);
            topLayout = view.findViewById(R.id.item_category_video2_layout_top);
        }
    }
}
