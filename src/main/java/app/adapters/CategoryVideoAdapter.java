/*
 * Shows a list of VideoDetail items in a RecyclerView, one inflated row per item with an
 * HTML-rendered title and a thumbnail loaded through the ImageLoader that VideoHelper builds. The
 * adapter keeps a reference to the list it was given, not a copy, so changes to that list appear
 * only after the caller notifies the adapter. Each row's tap goes to a RecommendedClickListener,
 * which receives this adapter and the bound item.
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

import app.model.VideoDetail;
import app.video.VideoHelper;
import com.daldavan.southmovie.bollywoodmovie.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CategoryVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<VideoDetail> items;
    public VideoHelper helper;
    public ImageLoader imageLoader;
    public Activity activity;

    public CategoryVideoAdapter(Activity activity, List<VideoDetail> items) {
        this.activity = activity;
        this.items = items;
        this.helper = new VideoHelper(this.activity);
        // The loader is built once for the adapter and reused for every row, so binding a row
        // never builds a new one.
        this.imageLoader = helper.createImageLoader(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryVideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cont_wtch_single, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryVideoHolder holder1 = (CategoryVideoHolder) holder;

        VideoDetail item = items.get(position);
        // The name goes through Html.fromHtml here, so any entities and tags in it are rendered
        // instead of shown as raw text.
        holder1.titleView.setText(Html.fromHtml(item.getName()));
        this.imageLoader.displayImage(item.getImage(), holder1.thumbnail);
        holder1.topLayout.setOnClickListener(new RecommendedClickListener(CategoryVideoAdapter.this, item));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for a row at
        // the same position, e.g. a holder made for row 2 never binds row 5.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class CategoryVideoHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView thumbnail;
        public LinearLayout topLayout;

        public CategoryVideoHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_category_video2_tv_title);
            thumbnail = itemView.findViewById(R.id.item_category_video2_img_thumbnail);
            topLayout = itemView.findViewById(R.id.item_category_video2_layout_top);
        }

    }

}
