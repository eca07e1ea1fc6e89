/*
 * Renders one list of WatchHistoryItem entries as a mix of three row kinds: horizontal menu
 * strips, horizontal continue-watching strips filled from the db_watch table, and video cards.
 * Holder creation picks the layout from each item's rowType, and binding dispatches on the
 * holder's class, so the two must agree on which layout each holder class inflates. Video cards
 * open VideoPlayActivity and keep this screen open, while rows in the history strip come from
 * ContinueWatchAdapter, whose listener finishes it.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldavan.southmovie.bollywoodmovie.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldavan.southmovie.bollywoodmovie.activity.VideoPlayActivity;

import java.util.ArrayList;
import java.util.List;

import app.model.WatchHistoryItem;
import app.video.AppConstants;
import app.video.VideoHelper;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<WatchHistoryItem> items;
    public Activity activity;
    public ImageLoader imageLoader;
    public VideoHelper helper;
    public MenuAdapter menuAdapter;

    public void refresh() {

    }

    /**
     * Using the position as view type means a holder is only ever reused at the position it was
     * created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The helper and image loader come from the activity, so they are ready before the first bind.
     */
    public VideoListAdapter(List<WatchHistoryItem> items, Activity activity) {
        this.items = items;
        this.activity = activity;
        this.helper = new VideoHelper(this.activity);
        this.imageLoader = helper.createImageLoader(activity);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onCreateViewHolder, which indexes the list, is never
        // reached.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // the view type is the position; the item's marker selects separator (1), history header (2) or video row
        if (items.get(viewType).rowType == 1) {
            return new SeparatorViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_list_video_seperator, parent, false));
        } else if (items.get(viewType).rowType == 2) {
            return new HistoryViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_list_recommended, parent, false));
        } else {
            return new VideoViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_list_video, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof VideoViewHolder) {

            WatchHistoryItem item = items.get(position);
            VideoViewHolder viewHolder = (VideoViewHolder) holder;

            imageLoader.displayImage(item.image, viewHolder.thumbnail);
            viewHolder.titleText.setText(Html.fromHtml(item.name));
            // Every "Movies" in the type name is removed, so "Action Movies" shows as "Action "
            // with the space kept.
            viewHolder.typeText.setText(item.typeName.toString().replaceAll("Movies", ""));
            viewHolder.viewCountText.setText(item.views);

            // The cast requires this adapter's RecyclerView to use a GridLayoutManager; any other
            // layout manager's params would throw ClassCastException here.
            ViewGroup.MarginLayoutParams params = (GridLayoutManager.LayoutParams) viewHolder.mainLayout.getLayoutParams();
            // Sets 8dp side margins, converted to pixels by the helper, with no top or bottom
            // margin.
            params.setMargins(helper.dpToPx(8), 0, helper.dpToPx(8), 0);
            viewHolder.mainLayout.setLayoutParams(params);

            // The listener captures this bind's item, and rebinding replaces it, so a recycled
            // card opens the item now shown.
            viewHolder.topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, VideoPlayActivity.class);
                    intent.putExtras(helper.toBundle(item.id, item.name, item.videoId, item.image, item.menuId, item.subMenuId, item.typeId, item.likes, item.views, item.typeName, item.menuName));
                    activity.startActivity(intent);
                }
            });
        } else if (holder instanceof SeparatorViewHolder) {

            RecyclerView recyclerView = ((SeparatorViewHolder) holder).recyclerView;

            try {
                // A new MenuAdapter is built from helper.getMenus() on each bind; any exception
                // here is caught and the strip is left as it was.
                menuAdapter = new MenuAdapter(activity, helper.getMenus());
                recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                if (recyclerView.getItemDecorationCount() > 0) recyclerView.removeItemDecorationAt(0); // a rebind replaces the spacing, not adds to it
                // The decoration is given the menu count and 5dp spacing, for example
                // GridSpacingDecoration(4, dpToPx(5), false) for four menus.
                recyclerView.addItemDecoration(new VideoHelper.GridSpacingDecoration(helper.getMenus().size(), helper.dpToPx(5), false));
                // A null animator turns off item animations in the strip.
                recyclerView.setItemAnimator(null);
                recyclerView.setAdapter(menuAdapter);

            } catch (Exception ex) {

            }

        }else if (holder instanceof HistoryViewHolder) {

            RecyclerView recyclerView = ((HistoryViewHolder) holder).recyclerView;

            // Each bind makes a new list and adapter, attaches them empty and fills the list
            // afterwards, which is why the notify below is needed.
            List<WatchHistoryItem> watchList = new ArrayList<WatchHistoryItem>();
            RecyclerView.Adapter watchAdapter = new ContinueWatchAdapter(activity, watchList);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(watchAdapter);

            // Shares the static AppConstants.cursor; descending id order puts the newest entry
            // first.
            AppConstants.cursor = AppConstants.database.rawQuery("select * from db_watch order by id DESC", null);
            if (AppConstants.cursor.getCount() >= 1) {
                // The strip is shown only when there is at least one history row and is hidden
                // otherwise.
                helper.show(recyclerView);
                AppConstants.cursor.moveToFirst();
                for (int l = 0; l < AppConstants.cursor.getCount(); l++) {
                    // Columns 1 to 11 become the item's fields in order, with 0 as the last
                    // argument, matching the row MainAdapter builds.
                    WatchHistoryItem history = new WatchHistoryItem(AppConstants.cursor.getString(1), AppConstants.cursor.getString(2), AppConstants.cursor.getString(3), AppConstants.cursor.getString(4), AppConstants.cursor.getString(5), AppConstants.cursor.getString(6), AppConstants.cursor.getString(7), AppConstants.cursor.getString(8), AppConstants.cursor.getString(9), AppConstants.cursor.getString(10), AppConstants.cursor.getString(11), 0);
                    watchList.add(history);
                    AppConstants.cursor.moveToNext();
                }

                if (recyclerView.getItemDecorationCount() > 0) recyclerView.removeItemDecorationAt(0);
                // The decoration is sized to the history count, so three entries give
                // GridSpacingDecoration(3, dpToPx(3), false).
                recyclerView.addItemDecoration(new VideoHelper.GridSpacingDecoration(watchList.size(), helper.dpToPx(3), false));
                watchAdapter.notifyDataSetChanged();
            }else{
                helper.hide(recyclerView);
            }
            // Closed on both branches, after the rows are read or the strip hidden.
            AppConstants.cursor.close();
        }
    }

    /**
     * Holds the horizontal RecyclerView that binding fills with the menu strip.
     */
    public static class SeparatorViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;

        public SeparatorViewHolder(@NonNull View itemView) {
            super(itemView);
            this.recyclerView = (RecyclerView) itemView.findViewById(R.id.item_seperator_recycler);
        }
    }

    /**
     * Holds the horizontal RecyclerView that binding fills with watch history.
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            this.recyclerView = (RecyclerView) itemView.findViewById(R.id.item_recommended_recycler);
        }
    }

    /**
     * mainLayout receives the side margins at bind time and topLayout the tap listener.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mainLayout, topLayout;

        public ImageView thumbnail;
        public TextView titleText;
        public TextView viewCountText;
        public TextView typeText;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.item_video_img_thumbnail);
            topLayout = (LinearLayout) itemView.findViewById(R.id.item_video_layout_top);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.item_video_layout_main);
            titleText = (TextView) itemView.findViewById(R.id.item_video_tv_title);
            typeText = (TextView) itemView.findViewById(R.id.item_video_tv_type);
            viewCountText = (TextView) itemView.findViewById(R.id.item_video_tv_view);
        }
    }
}
