package app.adapters;

import android.content.Context;

import app.model.MenuEntry;

import java.util.List;

/**
 * The movie types grid of the home feed: SearchAdapter's rows, whose tap opens the type's list.
 */
public class RecommendedAdapter extends SearchAdapter {

    public RecommendedAdapter(Context context, List<MenuEntry> items) {
        super(context, items);
    }
}
