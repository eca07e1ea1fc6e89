package app.adapters;

import android.app.Activity;
import android.content.Context;

import app.model.AppMenu;

import java.util.List;

/**
 * The menus row of the home feed and the list separators: the same tiles as CategoryAdapter.
 */
public class MenuAdapter extends CategoryAdapter {

    public MenuAdapter(Context context, List<AppMenu> items) {
        super((Activity) context, items);
    }
}
