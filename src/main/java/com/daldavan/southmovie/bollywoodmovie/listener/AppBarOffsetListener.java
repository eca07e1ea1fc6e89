package com.daldavan.southmovie.bollywoodmovie.listener;

import com.daldavan.southmovie.bollywoodmovie.activity.VideoPlayActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Shows the video's title on the collapsing toolbar once the bar is fully collapsed, and a single
 * space while any of the thumbnail shows.
 */
public class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final VideoPlayActivity activity;
    public final CollapsingToolbarLayout collapsingToolbar;

    public AppBarOffsetListener(VideoPlayActivity activity, CollapsingToolbarLayout collapsingToolbar) {
        this.activity = activity;
        this.collapsingToolbar = collapsingToolbar;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        boolean collapsed = appBarLayout.getTotalScrollRange() + verticalOffset == 0;
        collapsingToolbar.setTitle(collapsed ? activity.videoTitle : " ");
    }
}
