/*
 * Wraps the watch history in at most one section row. That row has a fixed "Continue Watching"
 * title, a more button that opens WatchActivity for the full history, and a horizontal
 * RecyclerView that ContinueWatchingItemsAdapter fills with the items. The inner adapter is
 * rebuilt from the same list on every bind, and an empty list yields no row, which hides the whole
 * section.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldavan.southmovie.bollywoodmovie.R;
import com.daldavan.southmovie.bollywoodmovie.activity.WatchActivity;

import app.model.WatchHistoryItem;
import app.video.VideoHelper;

import java.util.List;

public class ContinueWatchingAdapter extends RecyclerView.Adapter {

    public VideoHelper dataHelper;
    public Activity activity;
    public List<WatchHistoryItem> items;
    public ContinueWatchingItemsAdapter innerAdapter;

    public ContinueWatchingAdapter(Activity activity, List<WatchHistoryItem> items) {
        this.activity = activity;
        this.items = items;
        dataHelper = new VideoHelper(this.activity);
        dataHelper.createImageLoader(activity);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the position as the view type; with at most one row this only ever yields 0.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A single row holds the whole horizontal list
        if (items.size() == 0) {
            // Reached only when the list is empty, so this returns 0 and no section is drawn; e.g.
            // 0 items gives 0 rows, 7 items gives 1.
            return items.size();
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_cont_wtch, parent, false);
        return new ContinueWatchingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ContinueWatchingViewHolder) {
            ContinueWatchingViewHolder categoryHolder = (ContinueWatchingViewHolder) holder;
            categoryHolder.titleText.setText("Continue Watching");

            // A new anonymous listener per bind; it reads the adapter's activity field when
            // clicked.
            categoryHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, WatchActivity.class);
                    Bundle bundle = new Bundle();
                    // WatchActivity receives a key, a screen title and a label string, all read by
                    // that activity.
                    bundle.putString("key", "db_watch");
                    bundle.putString("title", "Continue Watching");
                    bundle.putString("label", "Still you have not seen any movies");
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            });

            // Gets the whole list; the inner adapter caps what it shows at five items.
            innerAdapter = new ContinueWatchingItemsAdapter(activity, items);
            if (categoryHolder.recyclerView.getItemDecorationCount() > 0) categoryHolder.recyclerView.removeItemDecorationAt(0); // a rebind replaces the spacing, not adds to it
            categoryHolder.recyclerView.addItemDecoration(new VideoHelper.GridSpacingDecoration(items.size(), 15, false));
            categoryHolder.recyclerView.setItemAnimator(new DefaultItemAnimator());
            categoryHolder.recyclerView.setAdapter(innerAdapter);
        }
    }

    public static class ContinueWatchingViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public LinearLayout moreButton;
        public RecyclerView recyclerView;

        public ContinueWatchingViewHolder(View view) {
            super(view);
            this.titleText = view.findViewById(R.id.item_category_video_tv_category_name);
            this.moreButton = view.findViewById(R.id.item_category_video_img_more);
            this.recyclerView = view.findViewById(R.id.item_category_video_recycler);
            // Uses the row view's own context for the horizontal layout manager, so it does not
            // depend on any adapter field.
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
