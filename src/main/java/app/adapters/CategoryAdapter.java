/*
 * Binds a list of AppMenu entries to RecyclerView tiles, reusing each holder's cached views. The
 * constructor builds one VideoHelper and one image loader, and every bind shares them. Each bind
 * sets a fresh click listener that captures its own item, so a tap always opens the menu currently
 * shown in that tile. The tap starts VideoListActivity, which reads the extras to pick its request
 * and title.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldavan.southmovie.bollywoodmovie.R;
import com.daldavan.southmovie.bollywoodmovie.activity.VideoListActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.model.AppMenu;
import app.video.AppConstants;
import app.video.VideoHelper;

import java.util.List;

/**
 * One tile per menu (image and name). A tap opens that menu's video list, with the same extras
 * as CategoryRowAdapter's more button.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {

    public Activity activity;
    public List<AppMenu> items;
    public VideoHelper helper;
    public ImageLoader imageLoader;

    /**
     * Both arguments have to be non-null: the activity starts the list screen and getItemCount
     * reads the list's size. A change to the list only shows after the adapter is notified.
     */
    public CategoryAdapter(Activity activity, List<AppMenu> items) {
        this.activity = activity;
        this.items = items;
        this.helper = new VideoHelper(activity);
        this.imageLoader = helper.createImageLoader(activity);
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_category, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        final AppMenu item = items.get(position);
        holder.nameView.setText(item.name);
        // The image URL is loaded into the view by the shared loader, so a recycled tile takes the
        // new image and not the one it showed before.
        imageLoader.displayImage(item.image, holder.imageView);
        // The listener is replaced on every bind, so a reused holder opens the item bound last,
        // not the one it was created for.
        holder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, VideoListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ids", item.id);
                // VideoListActivity puts this extra in its title header.
                bundle.putString("names", item.name + " Movies");
                // VideoListActivity posts its page requests to this URL, and "ids" goes out as
                // app_menu_id.
                bundle.putString("service", AppConstants.videoUrl);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The three views are looked up once per inflation. item_list_category must hold all three
     * ids, or the fields stay null and the first bind throws.
     */
    public static class CategoryHolder extends RecyclerView.ViewHolder {

        public LinearLayout topLayout;
        public ImageView imageView;
        public TextView nameView;

        public CategoryHolder(View itemView) {
            super(itemView);
            topLayout = itemView.findViewById(R.id.item_category_layout_top);
            imageView = itemView.findViewById(R.id.item_category_img_image);
            nameView = itemView.findViewById(R.id.item_category_tv_name);
        }
    }
}
