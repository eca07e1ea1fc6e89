/*
 * Lists movie types as tappable rows, each showing the type's name, and gives every row a
 * SearchItemClickListener for its item. That listener uses the VideoHelper built here for its tap
 * animation.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.MovieType;
import app.video.VideoHelper;
import com.daldavan.southmovie.bollywoodmovie.R;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<MovieType> items;
    public VideoHelper helper;

    public SearchAdapter(Context context, List<MovieType> items) {
        this.context = context;
        this.items = items;
        // The context must be an Activity because it is cast for VideoHelper; any other Context
        // throws ClassCastException here.
        this.helper = new VideoHelper((Activity) this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_search, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchHolder holder1 = (SearchHolder) holder;

        MovieType item = items.get(position);
        // The name is set as plain text, with no HTML rendering.
        holder1.typeView.setText(item.name);
        holder1.topLayout.setOnClickListener(new SearchItemClickListener(SearchAdapter.this, item));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is reused only for
        // the same position, e.g. row 0's holder never binds row 4.
        return position;
    }

    public static class SearchHolder extends RecyclerView.ViewHolder {

        public TextView typeView;
        public LinearLayout topLayout;

        public SearchHolder(View itemView) {
            super(itemView);
            typeView = itemView.findViewById(R.id.item_search_tv_type);
            topLayout = itemView.findViewById(R.id.item_search_layout_top);
        }

    }

}
