/*
 * Drives the home screen through Robolectric: the first-run disclaimer, the offline panel, the
 * bottom tabs, the drawer, the options search, the all-movies button and back handling. Activities
 * come from AppTestSupport, which follows the splash into MainActivity. State is read from the
 * shared AppConstants database through firstValue. Drawer checks draw frames with settle so the
 * slide animation finishes, and tab checks compare each icon's color filter and label color
 * through assertTinted.
 */
package com.daldavan.southmovie.bollywoodmovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import com.daldavan.southmovie.bollywoodmovie.activity.CategoryActivity;

import app.video.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Expected both from the dialog's policy link and from the drawer's policy item.
     */
    private static final String PRIVACY = "https://www.policy.example/privacy.php";

    @Test
    public void firstRunDisclaimerGatesTheFeed() {
        MainActivity main = AppTestSupport.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Until the disclaimer is agreed to, the feed's recycler has no adapter.
        assertNull(main.mainRecycler.getAdapter());
        dialog.findViewById(R.id.disclaimer_dialog_tv_cancel).performClick();
        assertTrue(main.isFinishing());

        // The cancel stored nothing in db_setting, so a second launch shows the dialog again.
        main = AppTestSupport.launch();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.disclaimer_dialog_tv_policy).performClick();
        Intent policy = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(PRIVACY, policy.getDataString());
        // Agreeing closes the dialog, sets the feed adapter and stores "1" as the first value in
        // db_setting.
        dialog.findViewById(R.id.disclaimer_dialog_tv_agree).performClick();
        assertFalse(dialog.isShowing());
        assertNotNull(main.mainRecycler.getAdapter());
        assertEquals("1", firstValue("db_setting"));

        main = AppTestSupport.launch();
        // On the third launch no new dialog is shown, so the latest one is still the earlier
        // dialog, and the feed is set up directly.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertNotNull(main.mainRecycler.getAdapter());
    }

    @Test
    public void offlinePanelRetriesUntilOnline() {
        SplashActivity splash = AppTestSupport.splash();
        // Writing the setting row here skips the disclaimer. The network is removed before
        // MainActivity is created, so it starts offline.
        AppConstants.database.execSQL("insert into db_setting(i_disc)values('1')");
        ConnectivityManager connectivity = (ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = (MainActivity) AppTestSupport.follow(splash);
        assertEquals(View.GONE, main.mainRecycler.getVisibility());
        assertEquals(View.VISIBLE, main.networkFrame.getVisibility());
        // A retry while still offline leaves the panel shown and the button enabled.
        main.networkRetry.performClick();
        assertTrue(main.networkRetry.isEnabled());
        assertEquals(View.VISIBLE, main.networkFrame.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // With a connected Wi-Fi network, the retry hides the panel, shows the feed and loads it.
        main.networkRetry.performClick();
        assertEquals(View.GONE, main.networkFrame.getVisibility());
        assertEquals(View.VISIBLE, main.mainRecycler.getVisibility());
        AppTestSupport.waitUntil(() -> AppTestSupport.texts(main.mainRecycler).contains("Hindi Movies"));
    }

    @Test
    public void tabsTintThemselvesAndOpenTheirScreens() {
        MainActivity main = AppTestSupport.agree(AppTestSupport.launch());
        // Tab indices are 0 home, 1 trending, 2 watch list and 3 category.
        assertTinted(main, 0);
        main.bottomLayoutTrending.performClick();
        assertTinted(main, 1);
        Intent trending = shadowOf(main).getNextStartedActivity();
        assertEquals("com.daldavan.southmovie.bollywoodmovie.activity.VideoListActivity", trending.getComponent().getClassName());
        // Trending is opened as a video list with an empty ids extra, its title in names and
        // trendingUrl as the service.
        assertEquals("", trending.getStringExtra("ids"));
        assertEquals("Trending Movies", trending.getStringExtra("names"));
        assertEquals(AppConstants.trendingUrl, trending.getStringExtra("service"));

        main.bottomLayoutHome.performClick();
        assertTinted(main, 0);

        main.bottomLayoutWatchlist.performClick();
        assertTinted(main, 2);
        Intent watch = shadowOf(main).getNextStartedActivity();
        assertEquals("com.daldavan.southmovie.bollywoodmovie.activity.WatchActivity", watch.getComponent().getClassName());
        assertEquals("db_fav", watch.getStringExtra("key"));

        // Category goes through showAdThenStart: it starts on every call while db_ad's counter cycles.
        Intent category = null;
        // Each click must tint Category, store the next counter value and start CategoryActivity.
        for (String counter : new String[] {"1", "0", "1"}) {
            main.bottomLayoutCategory.performClick();
            assertTinted(main, 3);
            assertEquals(counter, firstValue("db_ad"));
            category = shadowOf(main).getNextStartedActivity();
            assertEquals("com.daldavan.southmovie.bollywoodmovie.activity.CategoryActivity", category.getComponent().getClassName());
        }
        // A screen closed over the home tints Home again.
        Robolectric.buildActivity(CategoryActivity.class, category).setup().destroy();
        assertTinted(main, 0);
    }

    @Test
    public void drawerItemsOpenTheirScreensAndClose() {
        MainActivity main = AppTestSupport.agree(AppTestSupport.launch());
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The expected value is the short class name plus the "key" extra for screens, which is
        // "null" where no key is sent. For other intents it is the action plus the data, or for
        // the chooser, the action of the wrapped intent.
        Map<Integer, String> items = Map.of(
                R.id.nav_trending, ".activity.VideoListActivity null",
                R.id.nav_category, ".activity.CategoryActivity null",
                R.id.nav_search, ".activity.SearchActivity null",
                R.id.nav_watchlist, ".activity.WatchActivity db_fav",
                R.id.nav_cont_watch, ".activity.WatchActivity db_watch",
                R.id.nav_disclaimer, ".activity.DisclaimerActivity null",
                R.id.nav_policy, "android.intent.action.VIEW " + PRIVACY,
                R.id.nav_contact, "android.intent.action.SENDTO mailto:contact@example.com",
                R.id.nav_rate, "android.intent.action.VIEW market://details?id=" + main.getPackageName(),
                R.id.nav_share, "android.intent.action.CHOOSER android.intent.action.SEND");
        for (Map.Entry<Integer, String> item : items.entrySet()) {
            // Each item is tried from an open drawer. The drawer must be open before the item is
            // selected and closed after.
            main.findViewById(R.id.imgToggle).performClick();
            settle(main);
            assertTrue(drawer.isDrawerOpen(Gravity.START));
            main.navView.getMenu().performIdentifierAction(item.getKey(), 0);
            settle(main);
            assertFalse(drawer.isDrawerOpen(Gravity.START));
            Intent started = shadowOf(main).getNextStartedActivity();
            // getShortClassName drops the package prefix, giving ".activity.X" for screens in this
            // package.
            String seen = started.getComponent() != null
                    ? started.getComponent().getShortClassName() + " " + started.getStringExtra("key")
                    : started.getAction() + " " + (started.getData() != null ? started.getDataString()
                    : started.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
            assertEquals(item.getValue(), seen);
        }
    }

    @Test
    public void optionsSearchAndAllMoviesFab() {
        MainActivity main = AppTestSupport.agree(AppTestSupport.launch());
        // The options search and the all-movies button each start their screen directly.
        main.findViewById(R.id.action_search).performClick();
        assertEquals("com.daldavan.southmovie.bollywoodmovie.activity.SearchActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.fabAll.performClick();
        assertEquals("com.daldavan.southmovie.bollywoodmovie.activity.AllMoviesActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backClosesTheDrawerThenToastsThenExits() {
        MainActivity main = AppTestSupport.agree(AppTestSupport.launch());
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        main.findViewById(R.id.imgToggle).performClick();
        settle(main);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // The first back press closes the open drawer without a toast.
        main.onBackPressed();
        settle(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertNull(ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        // The next back press only shows the toast, and the third one finishes the activity.
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Draws frames until the drawer's slide ends: the host draws nothing itself, and the slide runs when drawn. */
    private static void settle(MainActivity main) {
        View root = main.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty frames of 16 ms give the slide about 960 ms of looper time.
        for (int frame = 0; frame < 60; frame++) {
            root.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static String firstValue(String table) {
        // The table must hold at least one row; only column 0 of the first row is returned.
        Cursor cursor = AppConstants.database.rawQuery("select * from " + table, null);
        cursor.moveToFirst();
        return cursor.getString(0);
    }

    /** Checks that only the given tab (home, trending, watch list, category) is in colorPrimary. */
    private static void assertTinted(MainActivity main, int tab) {
        ImageView[] icons = {main.bottomImgHome, main.bottomImgTrending, main.bottomImgWatchlist, main.bottomImgCategory};
        TextView[] labels = {main.bottomTvHome, main.bottomTvTrending, main.bottomTvWatchlist, main.bottomTvCategory};
        for (int i = 0; i < icons.length; i++) {
            // The chosen tab must use colorPrimary and every other tab dark_gray. Icons are
            // compared as SRC_ATOP color filters and labels by their current text color.
            int color = main.getColor(i == tab ? R.color.colorPrimary : R.color.dark_gray);
            assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP), icons[i].getColorFilter());
            assertEquals(color, labels[i].getCurrentTextColor());
        }
    }
}
