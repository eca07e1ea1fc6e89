package com.daldavan.southmovie.bollywoodmovie.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The loading indicator the layouts place while a list waits for the web service.
 */
public class Loader extends ProgressBar {

    public Loader(Context context) {
        super(context);
    }

    public Loader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
