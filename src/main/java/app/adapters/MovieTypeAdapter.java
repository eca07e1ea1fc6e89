package app.adapters;

import android.app.Activity;
import android.content.Context;

import app.model.MenuItem2;

import java.util.List;

/**
 * The menus row of the home feed and the list separators: the same tiles as CategoryAdapter.
 */
public class MovieTypeAdapter extends CategoryAdapter {

    public MovieTypeAdapter(Context context, List<MenuItem2> items) {
        super((Activity) context, items);
    }
}
