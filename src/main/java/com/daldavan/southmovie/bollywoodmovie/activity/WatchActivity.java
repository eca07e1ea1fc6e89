/*
 * Builds a one-column list from a local database table chosen by the caller's extras. onCreate
 * reads every row of that table into WatchHistoryItem objects and hands them to WatchListAdapter;
 * if the table is empty, it shows the label and hides the list instead. The query runs through the
 * shared AppConstants database and cursor, so the database must already be open when this screen
 * starts. Closing the screen calls the helper's openHome before the normal teardown.
 */
package com.daldavan.southmovie.bollywoodmovie.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.WatchListAdapter;
import app.model.WatchHistoryItem;
import app.video.AppConstants;
import app.video.VideoHelper;
import com.daldavan.southmovie.bollywoodmovie.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the rows of the table named by the "key" extra (db_fav or db_watch), newest first. The
 * "label" extra is shown instead when the table is empty.
 */
public class WatchActivity extends AppCompatActivity {

    public RecyclerView watchRecycler;
    public TextView labelText;

    public VideoHelper appHelper;
    public List<WatchHistoryItem> items;
    public WatchListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch);
        appHelper = new VideoHelper(this);
        // The intent must carry extras holding "title", "key" and "label", and each is read
        // without a fallback.
        Bundle extras = getIntent().getExtras();
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.txtTitle)).setText(extras.getString("title"));

        watchRecycler = (RecyclerView) findViewById(R.id.watch_recycler);
        labelText = (TextView) findViewById(R.id.watch_tv_label);

        // The key is one of the fixed table names passed by MainActivity and the home rows.
        items = new ArrayList<>();
        // Descending id puts the row with the highest id first. When rows are added one after
        // another, the last one added is listed at the top.
        AppConstants.cursor = AppConstants.database.rawQuery("select * from " + extras.getString("key") + " order by id DESC", null);
        AppConstants.cursor.moveToFirst();
        // The loop runs getCount times, so an empty table adds nothing. Each pass reads columns 1
        // to 11 of the current row and then advances; column 0 is never read.
        for (int l = 0; l < AppConstants.cursor.getCount(); l++) {
            items.add(new WatchHistoryItem(AppConstants.cursor.getString(1), AppConstants.cursor.getString(2), AppConstants.cursor.getString(3), AppConstants.cursor.getString(4), AppConstants.cursor.getString(5), AppConstants.cursor.getString(6), AppConstants.cursor.getString(7), AppConstants.cursor.getString(8), AppConstants.cursor.getString(9), AppConstants.cursor.getString(10), AppConstants.cursor.getString(11), 0));
            AppConstants.cursor.moveToNext();
        }

        // The adapter below is set even when the list is empty, so the recycler always has one,
        // visible or not.
        if (items.size() == 0) {
            labelText.setText(extras.getString("label"));
            appHelper.show(labelText);
            appHelper.hide(watchRecycler);
        } else {
            appHelper.hide(labelText);
        }
        // A grid with one span lays rows out as a single column. The decoration adds 2 dp between
        // rows, converted to pixels first.
        watchRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        watchRecycler.addItemDecoration(new VideoHelper.GridSpacingDecoration(1, appHelper.dpToPx(2), false));
        adapter = new WatchListAdapter(this, items);
        watchRecycler.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        appHelper.openHome();
        super.onDestroy();
    }
}
