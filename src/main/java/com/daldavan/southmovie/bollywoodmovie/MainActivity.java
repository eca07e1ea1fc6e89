/*
 * Hosts the home screen: a drawer, a bottom tab bar, a single-column recycler of video sections
 * and a retry panel shown when offline. onCreate binds the views and sets instance and helper. It
 * then calls refreshNetworkState, which either shows the retry panel or calls loadSettings;
 * loadSettings builds the recycler or first asks for the disclaimer, whose acceptance is stored in
 * db_setting. Tabs and drawer items start other activities with bundle extras. The all-movies
 * button tries the Facebook or AdMob interstitial held by SplashActivity before opening
 * AllMoviesActivity, and a version check is posted on start when online.
 */
package com.daldavan.southmovie.bollywoodmovie;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MainAdapter;
import app.video.AppConstants;
import app.video.EmptyResponseHandler;
import app.video.VideoHelper;
import app.video.VideoHttpClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.daldavan.southmovie.bollywoodmovie.activity.AllMoviesActivity;
import com.daldavan.southmovie.bollywoodmovie.activity.CategoryActivity;
import com.daldavan.southmovie.bollywoodmovie.activity.DisclaimerActivity;
import com.daldavan.southmovie.bollywoodmovie.activity.SearchActivity;
import com.daldavan.southmovie.bollywoodmovie.activity.VideoListActivity;
import com.daldavan.southmovie.bollywoodmovie.activity.WatchActivity;
import com.loopj.android.http.RequestParams;

public class MainActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static reference set in onCreate; highlightTab and the back-press toast reach resources and
     * context through it, so it must be assigned before they run.
     */
    public static MainActivity instance;
    public RecyclerView mainRecycler;
    public MainAdapter adapter;
    public GridLayoutManager layoutManager;
    public VideoHelper helper;
    public NavigationView navView;
    /**
     * While true, each scroll looks for the first child of the category video recycler that is off
     * screen; once one is found, tracking stops for the rest of this activity's life.
     */
    public boolean scrollTracking = true;
    /**
     * Child position recorded by the scroll listener; it only has meaning once scrollTracking has
     * turned false.
     */
    public int hiddenIndex;
    public FloatingActionButton fab;
    public LinearLayout bottomLayoutHome, bottomLayoutTrending, bottomLayoutWatchlist, bottomLayoutCategory;
    public ImageView bottomImgHome, bottomImgTrending, bottomImgWatchlist, bottomImgCategory;
    public TextView bottomTvHome, bottomTvTrending, bottomTvWatchlist, bottomTvCategory;
    public FrameLayout networkFrame;
    public TextView networkRetry;

    public FloatingActionButton fabAll;

    /**
     * Set by the first back press made while the drawer is closed; from then on, any back press
     * with the drawer closed exits through EmptyResponseHandler.exitApp.
     */
    public boolean backPressedOnce = false;

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // When drawer.isDrawerOpen(Gravity.START) is true, the press goes to
        // drawer.closeDrawer(Gravity.START) and does not count towards exiting.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            if (this.backPressedOnce) {
                EmptyResponseHandler.exitApp();
            } else {
                // The first press only warns the user and arms the flag.
                Toast.makeText(instance, "Press back again to exit", Toast.LENGTH_SHORT).show();
                this.backPressedOnce = true;
            }
        }
    }

    /**
     * Views are looked up before highlightTab and refreshNetworkState because both touch them, and
     * helper is created first because tinting, visibility toggling and network checks all go
     * through it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainRecycler != null)
                    mainRecycler.smoothScrollToPosition(0);
            }
        });
        // Assigned before highlightTab("home") below, which reads colours through instance.
        instance = this;
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The custom toggle image opens the drawer from the start edge; drawer is final so the
        // listener can capture it.
        findViewById(R.id.imgToggle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.START);
            }
        });
        navView = (NavigationView) findViewById(R.id.nav_view);
        navView.setNavigationItemSelectedListener(this);
        helper = new VideoHelper(this);
        helper.onPause();
        mainRecycler = (RecyclerView) findViewById(R.id.main_recycler);
        bottomLayoutHome = (LinearLayout) findViewById(R.id.bottom_layout_home);
        bottomLayoutTrending = (LinearLayout) findViewById(R.id.bottom_layout_trending);
        bottomLayoutWatchlist = (LinearLayout) findViewById(R.id.bottom_layout_watchlist);
        bottomLayoutCategory = (LinearLayout) findViewById(R.id.bottom_layout_category);
        bottomImgHome = (ImageView) findViewById(R.id.bottom_img_home);
        bottomImgTrending = (ImageView) findViewById(R.id.bottom_img_trending);
        bottomImgWatchlist = (ImageView) findViewById(R.id.bottom_img_watchlist);
        bottomImgCategory = (ImageView) findViewById(R.id.bottom_img_category);
        bottomTvHome = (TextView) findViewById(R.id.bottom_tv_home);
        bottomTvTrending = (TextView) findViewById(R.id.bottom_tv_trending);
        bottomTvWatchlist = (TextView) findViewById(R.id.bottom_tv_watchlist);
        bottomTvCategory = (TextView) findViewById(R.id.bottom_tv_category);

        fabAll = (FloatingActionButton) findViewById(R.id.fab_all);

        networkFrame = (FrameLayout) findViewById(R.id.main_frame_network);
        networkRetry = (TextView) findViewById(R.id.main_tv_network_retry);
        // Home is the tab highlighted on launch; refreshNetworkState then chooses between the
        // content list and the retry panel and, when online, reads db_setting.
        highlightTab("home");

        refreshNetworkState();

        bottomLayoutHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightTab("home");
            }
        });

        // Sends the same extras as the drawer's trending item: empty ids, the screen title under
        // names and the trending endpoint under service, so the two must be changed together.
        bottomLayoutTrending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightTab("trending");
                Intent intent = new Intent(MainActivity.this, VideoListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ids", "");
                bundle.putString("names", "Trending Movies");
                bundle.putString("service", AppConstants.trendingUrl);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Opens WatchActivity with the db_fav key, the same extras the drawer's watchlist item
        // sends.
        bottomLayoutWatchlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightTab("watchlist");
                Intent intent = new Intent(MainActivity.this, WatchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("key", "db_fav");
                bundle.putString("title", "Watch List");
                bundle.putString("label", "Ooops! Your watch list is empty");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        bottomLayoutCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightTab("category");
                // Hands the CategoryActivity intent to helper.showAdThenStart, as the drawer's
                // category item does.
                helper.showAdThenStart(new Intent(MainActivity.this, CategoryActivity.class));
            }
        });

        fabAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Facebook interstitial from SplashActivity is preferred; when it is not
                // loaded, a Facebook reload is requested and the AdMob interstitial is tried next.
                if (SplashActivity.facebookInterstitial1.isAdLoaded())
                    SplashActivity.facebookInterstitial1.show();
                else {
                    SplashActivity.facebookInterstitial1.loadAd();
                    // When isLoaded() returns false, admobInterstitial1 loads a fresh AdRequest and
                    // the activity starts at once. When it returns true, show() is called and the
                    // start is left to the AdListener callback below.
                    if (SplashActivity.admobInterstitial1.isLoaded())
                        SplashActivity.admobInterstitial1.show();
                    else {
                        SplashActivity.admobInterstitial1.loadAd(new AdRequest.Builder().build());
                        startActivity(new Intent(MainActivity.this, AllMoviesActivity.class));
                    }
                    // This callback is registered again on every click. It also loads a fresh
                    // AdRequest before starting AllMoviesActivity.
                    SplashActivity.admobInterstitial1.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            SplashActivity.admobInterstitial1.loadAd(new AdRequest.Builder().build());
                            startActivity(new Intent(MainActivity.this, AllMoviesActivity.class));
                        }
                    });
                }
                // Registered after show() on every click, whichever branch ran; when the Facebook
                // interstitial is dismissed it requests a new ad and only then opens
                // AllMoviesActivity.
                SplashActivity.facebookInterstitial1.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        SplashActivity.facebookInterstitial1.loadAd();
                        startActivity(new Intent(MainActivity.this, AllMoviesActivity.class));
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
            }
        });

        // Retry is disabled while the check runs; refreshNetworkState enables it again only if the
        // device is still offline, and otherwise hides the whole panel.
        networkRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(helper.fadeInAnimation());
                networkRetry.setEnabled(false);
                refreshNetworkState();
            }
        });

        // Posts app_id 1 and app_version 8 to the version endpoint once per onCreate, and only
        // when online; the response goes to an EmptyResponseHandler built with helper.
        if (helper.isNetworkAvailable()) {
            RequestParams params = new RequestParams();
            params.put("app_id", "1");
            params.put("app_version", 8);
            VideoHttpClient.newClient().post(AppConstants.versionUrl, params, new EmptyResponseHandler(helper));
        }
    }

    /**
     * Tints the chosen tab's icon and label with colorPrimary and the other three with dark_gray,
     * and a string that is not one of the four names changes nothing. For example,
     * highlightTab("watchlist") colours only bottomImgWatchlist and bottomTvWatchlist with
     * colorPrimary.
     */
    public void highlightTab(String type) {
        if (type.toString().equals("home")) {
            helper.setTint(bottomImgHome, R.color.colorPrimary);
            helper.setTint(bottomImgTrending, R.color.dark_gray);
            helper.setTint(bottomImgWatchlist, R.color.dark_gray);
            helper.setTint(bottomImgCategory, R.color.dark_gray);
            bottomTvHome.setTextColor(getResources().getColor(R.color.colorPrimary));
            bottomTvTrending.setTextColor(instance.getResources().getColor(R.color.dark_gray));
            bottomTvWatchlist.setTextColor(instance.getResources().getColor(R.color.dark_gray));
            bottomTvCategory.setTextColor(instance.getResources().getColor(R.color.dark_gray));
        } else if (type.equals("trending")) {
            helper.setTint(bottomImgHome, R.color.dark_gray);
            helper.setTint(bottomImgTrending, R.color.colorPrimary);
            helper.setTint(bottomImgWatchlist, R.color.dark_gray);
            helper.setTint(bottomImgCategory, R.color.dark_gray);
            bottomTvHome.setTextColor(getResources().getColor(R.color.dark_gray));
            bottomTvTrending.setTextColor(getResources().getColor(R.color.colorPrimary));
            bottomTvWatchlist.setTextColor(getResources().getColor(R.color.dark_gray));
            bottomTvCategory.setTextColor(getResources().getColor(R.color.dark_gray));
        } else if (type.equals("watchlist")) {
            helper.setTint(bottomImgHome, R.color.dark_gray);
            helper.setTint(bottomImgTrending, R.color.dark_gray);
            helper.setTint(bottomImgWatchlist, R.color.colorPrimary);
            helper.setTint(bottomImgCategory, R.color.dark_gray);
            bottomTvHome.setTextColor(instance.getResources().getColor(R.color.dark_gray));
            bottomTvTrending.setTextColor(instance.getResources().getColor(R.color.dark_gray));
            bottomTvWatchlist.setTextColor(instance.getResources().getColor(R.color.colorPrimary));
            bottomTvCategory.setTextColor(instance.getResources().getColor(R.color.dark_gray));
        } else if (type.equals("category")) {
            helper.setTint(bottomImgHome, R.color.dark_gray);
            helper.setTint(bottomImgTrending, R.color.dark_gray);
            helper.setTint(bottomImgWatchlist, R.color.dark_gray);
            helper.setTint(bottomImgCategory, R.color.colorPrimary);
            bottomTvHome.setTextColor(instance.getResources().getColor(R.color.dark_gray));
            bottomTvTrending.setTextColor(instance.getResources().getColor(R.color.dark_gray));
            bottomTvWatchlist.setTextColor(instance.getResources().getColor(R.color.dark_gray));
            bottomTvCategory.setTextColor(instance.getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home needs no new screen, so it goes straight to closing the drawer; every other matched
        // item starts its screen first.
        if (id != R.id.nav_home) {
            if (id == R.id.nav_trending) {
                Intent intent = new Intent(this, VideoListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ids", "");
                bundle.putString("names", "Trending Movies");
                bundle.putString("service", AppConstants.trendingUrl);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (id == R.id.nav_category) {
                helper.showAdThenStart(new Intent(MainActivity.this, CategoryActivity.class));
            } else if (id == R.id.nav_search) {
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
            } else if (id == R.id.nav_watchlist) {
                Intent intent = new Intent(this, WatchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("key", "db_fav");
                bundle.putString("title", "Watch List");
                bundle.putString("label", "Ooops! Your watch list is empty");
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (id == R.id.nav_cont_watch) {
                Intent intent = new Intent(this, WatchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("key", "db_watch");
                bundle.putString("title", "Continue Watching");
                bundle.putString("label", "Ooops! Your watch list is empty");
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (id == R.id.nav_disclaimer) {
                Intent intent = new Intent(this, DisclaimerActivity.class);
                startActivity(intent);
            } else if (id == R.id.nav_policy) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.policy.example/privacy.php"));
                startActivity(intent);
            } else if (id == R.id.nav_contact) {
                // setData after setType clears the type, so the intent resolves on the mailto:
                // scheme alone and reaches email apps.
                Intent email = new Intent(Intent.ACTION_SENDTO);
                email.setType("text/plain");
                email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                email.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name));
                email.setData(Uri.parse("mailto:" + this.getResources().getString(R.string.contact_email)));
                startActivity(email);
            } else if (id == R.id.nav_rate) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName()));
                // If no app handles market: URIs, startActivity throws; the catch swallows it so
                // the drawer still closes.
                try {
                    startActivity(browserIntent);
                } catch (Exception e) {

                }
            } else if (id == R.id.nav_share) {
                helper.shareApp();
            }
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        // Returning true marks the tapped item as selected in the navigation view.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(this, SearchActivity.class));
        }
        // The search screen is started, and the item is then still passed to super, whose result
        // is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Load setting data from storage.
     */
    public void loadSettings() {
        // Reads the first column of the first db_setting row, where anything other than "0" means
        // the disclaimer was accepted. For example, on first launch the table is empty, so a '0'
        // row is inserted and the dialog shows; after Agree the row holds '1' and the next launch
        // goes straight to setupRecycler.
        AppConstants.cursor = AppConstants.database.rawQuery("select * from db_setting", null);
        if (AppConstants.cursor.getCount() >= 1) {
            AppConstants.cursor.moveToFirst();
            if (!AppConstants.cursor.getString(0).toString().equals("0")) {
                setupRecycler();
            } else {
                showDisclaimerDialog();
            }
        } else {
            AppConstants.database.execSQL("insert into db_setting(i_disc)values('0')");
            showDisclaimerDialog();
        }
        // The static cursor is closed on every path, after the recycler setup or the dialog has
        // been started.
        AppConstants.cursor.close();
    }

    /**
     * Setup the main recycler view.
     */
    public void setupRecycler() {
        adapter = new MainAdapter(this);
        // A span count of 1 makes the grid a single column; the spacing decoration likewise uses
        // one column and 0 dp.
        layoutManager = new GridLayoutManager(this, 1);
        mainRecycler.setLayoutManager(layoutManager);
        mainRecycler.addItemDecoration(new VideoHelper.GridSpacingDecoration(1, helper.dpToPx(0), true));
        mainRecycler.setItemAnimator(new DefaultItemAnimator());
        mainRecycler.setAdapter(adapter);
        // Reads the static categoryVideoRecycler, sliderPager and menuRecycler fields of
        // MainAdapter.MainViewHolder, so a row of that holder must be bound before scrolling. For
        // example, with children 0 to 2 visible and child 3 off screen, hiddenIndex becomes 3 and
        // the method returns before any fab change.
        mainRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (scrollTracking) {
                    for (int i = 0; i < MainAdapter.MainViewHolder.categoryVideoRecycler.getChildCount(); i++) {
                        if (!helper.isViewVisible(MainAdapter.MainViewHolder.categoryVideoRecycler.getChildAt(i))) {
                            hiddenIndex = i;
                            scrollTracking = false;
                            return;
                        }
                    }
                }
                // After that, fab.show() is called when the recorded child becomes visible.
                // fab.hide() is called when the slider pager or the menus row is visible.
                if (!scrollTracking) {
                    // When neither condition holds, the fab keeps whatever state it had.
                    if (helper.isViewVisible(MainAdapter.MainViewHolder.categoryVideoRecycler.getChildAt(hiddenIndex)))
                        fab.show();
                    else if (helper.isViewVisible(MainAdapter.MainViewHolder.sliderPager) ||
                            helper.isViewVisible(MainAdapter.MainViewHolder.menuRecycler))
                        fab.hide();
                }
            }
        });
    }

    /**
     * Show disclaimer dialog when application launch for first time.
     */
    public void showDisclaimerDialog() {
        // Reached from loadSettings while db_setting holds '0' or has no row yet.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back or an outside tap cannot dismiss it; the user must choose Agree
        // or Cancel.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_disclaimer);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.disclaimer_dialog_tv_cancel);
        TextView tvAgree = (TextView) dialog.findViewById(R.id.disclaimer_dialog_tv_agree);
        TextView tvPolicy = (TextView) dialog.findViewById(R.id.disclaimer_dialog_tv_policy);
        // Opens the privacy policy in a browser and leaves the dialog open behind it.
        tvPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(helper.fadeInAnimation());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.policy.example/privacy.php"));
                startActivity(intent);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog and finishes the activity, leaving '0' stored so the dialog
                // appears again on the next launch.
                dialog.cancel();
                finish();
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores '1' before building the list, so later loadSettings calls skip this
                // dialog.
                AppConstants.database.execSQL("update db_setting set i_disc='1'");
                setupRecycler();
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Refresh network connectivity states.
     */
    public void refreshNetworkState() {
        // Called from onCreate and from the retry button; loadSettings runs only on the online
        // branch, so neither the list nor the disclaimer is set up while offline.
        if (helper.isNetworkAvailable()) {
            helper.show(mainRecycler);
            helper.hide(networkFrame);
            loadSettings();
        } else {
            helper.hide(mainRecycler);
            helper.show(networkFrame);
            networkRetry.setEnabled(true);
        }
    }
}
