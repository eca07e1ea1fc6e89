/*
 * Pages through a video list. setupVideoList resets the list, adapter and scroll listener, then
 * calls loadVideos. loadVideos checks the network and posts the current page with the extras'
 * filters. onVideosResponse parses a successful answer and appends it. Three frames (network,
 * error, data) and two loaders are switched to show the state. The page field is shared: retry
 * sets it back to 1 and each load-more adds one before the request.
 */
package com.daldavan.southmovie.bollywoodmovie.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SeparatedVideoAdapter;
import app.data.parser.AppVideoParser;
import app.model.WatchHistoryItem;
import app.video.EndlessScrollListener;
import app.video.VideoHelper;
import app.video.VideoHttpClient;
import com.daldavan.southmovie.bollywoodmovie.R;
import com.daldavan.southmovie.bollywoodmovie.widget.Loader;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Lists the videos the "service" URL answers for the extras: trending, a menu ("ids"), a movie
 * type ("app_movietype_id") or a search ("search_text"), 20 per page. "names" is the title.
 */
public class VideoListActivity extends AppCompatActivity {

    public FrameLayout networkFrame, errorFrame, dataFrame;
    public RecyclerView videosRecycler;
    public Loader loadingLoader, loadMoreLoader;
    public TextView networkRetryText, errorButton;

    public VideoHelper appHelper;

    public List<WatchHistoryItem> videos;
    public SeparatedVideoAdapter adapter;
    public GridLayoutManager layoutManager;

    /**
     * Pages are 1-based. perPage goes out as "perpage" on every request.
     */
    public int page = 1, perPage = 20;
    /**
     * Absent extras become "", except service, which stays null. All three filters are always
     * sent, empty when unused.
     */
    public String ids, service, searchText, movieTypeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        appHelper = new VideoHelper(this);

        // The screen needs an intent with extras. The adapters' launches put ids, names and
        // service.
        Bundle extras = getIntent().getExtras();
        ids = extras.getString("ids", "");
        service = extras.getString("service");
        searchText = extras.getString("search_text", "");
        movieTypeId = extras.getString("app_movietype_id", "");

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.txtTitle)).setText(extras.getString("names"));

        networkFrame = (FrameLayout) findViewById(R.id.video_list_frame_network);
        errorFrame = (FrameLayout) findViewById(R.id.video_list_frame_error);
        dataFrame = (FrameLayout) findViewById(R.id.video_list_frame_data);
        videosRecycler = (RecyclerView) findViewById(R.id.video_list_recycler_data);
        loadingLoader = (Loader) findViewById(R.id.video_list_process_loading);
        loadMoreLoader = (Loader) findViewById(R.id.video_list_process_load_more);
        networkRetryText = (TextView) findViewById(R.id.video_list_tv_network_retry);
        errorButton = (TextView) findViewById(R.id.video_list_tv_error_button);

        // A span count of 1 gives one video per row.
        layoutManager = new GridLayoutManager(this, 1);
        videosRecycler.setLayoutManager(layoutManager);
        videosRecycler.addItemDecoration(new VideoHelper.GridSpacingDecoration(1, appHelper.dpToPx(2), false));
        // With no animator, notifyDataSetChanged appends rows without change animations.
        videosRecycler.setItemAnimator(null);
        setupVideoList();

        networkRetryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(appHelper.fadeInAnimation());
                // Disabled so repeated taps are ignored. loadVideos turns it back on only when it
                // again finds no network.
                networkRetryText.setEnabled(false);
                // Retry starts from page 1 because setupVideoList discards the rows loaded so far.
                page = 1;
                setupVideoList();
            }
        });
        errorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(appHelper.fadeInAnimation());
                // Closing the screen leads to onDestroy and its openHome call.
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        appHelper.openHome();
        super.onDestroy();
    }

    /**
     * Starts over with an empty list and the full-screen loader, then asks for the current page.
     */
    public void setupVideoList() {
        // The data frame shows with the full-screen loader. The recycler stays hidden until the
        // first "200" answer.
        appHelper.hide(networkFrame);appHelper.hide(errorFrame);appHelper.show(dataFrame);
        appHelper.show(loadingLoader);appHelper.hide(loadMoreLoader);
        appHelper.hide(videosRecycler);
        // A fresh list and adapter on each setup keep a retry from appending to old results.
        videos = new ArrayList<>();
        adapter = new SeparatedVideoAdapter(videos, this);
        videosRecycler.setAdapter(adapter);
        // Cleared first so a retry does not stack listeners, each of which would advance the page.
        videosRecycler.clearOnScrollListeners();
        videosRecycler.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                appHelper.show(loadMoreLoader);
                VideoListActivity.this.page++;
                loadVideos();
            }
        });
        loadVideos();
    }

    public void loadVideos() {
        // Without a network, nothing is requested and the network frame replaces the other two.
        if (!appHelper.isNetworkAvailable()) {
            networkRetryText.setEnabled(true);
            appHelper.show(networkFrame);
            appHelper.hide(errorFrame);
            appHelper.hide(dataFrame);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("app_id", "1");
        params.put("page", page);
        params.put("perpage", perPage);
        params.put("app_menu_id", ids);
        params.put("app_movietype_id", movieTypeId);
        params.put("search_text", searchText);

        // Each request uses a new client. Any exception while decoding or handling the body is
        // swallowed, so the views stay as they were.
        VideoHttpClient.newClient().post(service, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    onVideosResponse(new String(bytes, "UTF-8"));
                } catch (Exception e) {}
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed request shows the error frame, however many videos were already loaded.
                appHelper.show(errorFrame);
                appHelper.hide(dataFrame);
                appHelper.hide(networkFrame);
            }
        });
    }

    /**
     * Appends a "200" answer's videos. Any other answer shows the error frame while the list is
     * empty, and otherwise only ends the load-more spinner.
     */
    public void onVideosResponse(String response) {
        try {
            // The status code is compared as the string "200", not as a number.
            if (new JSONObject(response).getString("scode").equals("200")) {
                appHelper.show(dataFrame);appHelper.show(videosRecycler);
                appHelper.hide(loadingLoader);appHelper.hide(loadMoreLoader);
                AppVideoParser parser = new AppVideoParser(response);
                parser.parse();
                // The parser's arrays are parallel: index i across all of them is one video. The
                // loop runs to the length of ids, so the other arrays must be at least as long.
                for (int i = 0; i < parser.ids.length; i++) {
                    videos.add(new WatchHistoryItem(parser.ids[i], parser.names[i], parser.paths[i], parser.imagePaths[i], parser.menuIds[i], parser.subMenuIds[i], parser.movieTypeIds[i], parser.likes[i], parser.views[i], parser.movieTypeNames[i], parser.menuNames[i], 0));
                }
                adapter.notifyDataSetChanged();
            } else if (videos.size() == 0) {
                appHelper.show(errorFrame);
                appHelper.hide(networkFrame);appHelper.hide(dataFrame);
            } else {
                appHelper.hide(loadMoreLoader);
            }
        } catch (Exception e) {}
    }
}
