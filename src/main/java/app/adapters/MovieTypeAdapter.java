package app.adapters;

import android.content.Context;

import app.model.MovieType;

import java.util.List;

/**
 * The movie types grid of the home feed: SearchAdapter's rows, whose tap opens the type's list.
 */
public class MovieTypeAdapter extends SearchAdapter {

    public MovieTypeAdapter(Context context, List<MovieType> items) {
        super(context, items);
    }
}
