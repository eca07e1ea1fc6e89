/*
 * Puts a floating search bar over a one-column list of movie types taken from VideoHelper. Typing
 * hides the list and clearing the text shows it again. A query submitted through the keyboard
 * search action or through the search menu item opens VideoListActivity with the same bundle
 * extras, and an empty query only shows a toast.
 */
package com.daldavan.southmovie.bollywoodmovie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.SearchAdapter;
import app.model.MovieType;
import app.video.AppConstants;
import app.video.VideoHelper;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.daldavan.southmovie.bollywoodmovie.R;

import java.util.List;

/**
 * Shows the movie types from appHelper.getMovieTypes(). A submitted query opens VideoListActivity with
 * the search URL as its service.
 */
public class SearchActivity extends AppCompatActivity {

    public RecyclerView resultsRecycler;
    public FloatingSearchView searchView;

    public VideoHelper appHelper;
    public List<MovieType> genres;
    public SearchAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        appHelper = new VideoHelper(this);
        appHelper.onPause();
        resultsRecycler = (RecyclerView) findViewById(R.id.search_recycler);
        searchView = (FloatingSearchView) findViewById(R.id.search_floating_searchview);
        // The list is filled before the listeners are attached, so it already has content when the
        // first query hides it.
        setupResults();
        // Hide the list while a query is being typed
        searchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String s, String s1) {
                // s is the previous text and s1 the new text; for example, deleting the last
                // character makes s1 empty and shows the list again.
                if (s1.length()>=1) {
                    appHelper.hide(resultsRecycler);
                } else {
                    appHelper.show(resultsRecycler);
                }
            }
        });
        searchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSuggestionClicked(SearchSuggestion item) {
            }
            @Override
            public void onSearchAction(String query) {
                // Only an exactly empty query is rejected, so a query made of spaces still opens
                // the result screen.
                if (query.toString().equals("")) {
                    Toast.makeText(SearchActivity.this,"Please enter search keyword",Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(SearchActivity.this, VideoListActivity.class);
                Bundle bundle = new Bundle();
                // ids is empty and names is the fixed label for search results; these keys match
                // the bundle built in the menu path.
                bundle.putString("ids", "");
                bundle.putString("names", "Search Movies");
                bundle.putString("search_text", query);
                bundle.putString("service", AppConstants.searchUrl);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        searchView.setOnMenuItemClickListener(new FloatingSearchView.OnMenuItemClickListener() {
            @Override
            public void onActionMenuItemSelected(MenuItem menuItem) {
                // Only the menu_search item is handled, and any other item falls through the
                // switch.
                switch (menuItem.getItemId()) {
                    case R.id.menu_search:
                        // Unlike onSearchAction, this path also hides the soft keyboard, using the
                        // search view's window token, before it starts the same search.
                        if (searchView.getQuery().toString().equals("")) {
                            Toast.makeText(SearchActivity.this,"Please enter search keyword",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Hide the soft keyboard
                        ((InputMethodManager) appHelper.activity.getSystemService(INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                        Intent intent = new Intent(SearchActivity.this, VideoListActivity.class);
                        String query = searchView.getQuery();
                        Bundle bundle = new Bundle();
                        bundle.putString("ids", "");
                        bundle.putString("names", "Search Movies");
                        bundle.putString("search_text", query);
                        bundle.putString("service", AppConstants.searchUrl);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // As in the other screens, appHelper.openHome runs on every destroy.
        appHelper.openHome();
        super.onDestroy();
    }

    public void setupResults() {
        // genres refers to the list that getMovieTypes returns.
        genres = appHelper.getMovieTypes();
        // A new layout manager and spacing decoration are added on each call; setupResults runs
        // only once, from onCreate.
        resultsRecycler.setLayoutManager(new GridLayoutManager(this,1));
        resultsRecycler.addItemDecoration(new VideoHelper.GridSpacingDecoration(1, appHelper.dpToPx(2), false));
        resultsRecycler.setItemAnimator(null);
        adapter = new SearchAdapter(this, genres);
        resultsRecycler.setAdapter(adapter);
    }
}
