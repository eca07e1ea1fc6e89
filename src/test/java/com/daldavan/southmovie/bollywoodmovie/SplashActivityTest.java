package com.daldavan.southmovie.bollywoodmovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.video.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launchCreatesTablesAndOpensHome() {
        MainActivity main = AppTestSupport.launch();

        Cursor tables = AppConstants.database.rawQuery("select name from sqlite_master where type='table' and name in ('db_watch','db_like','db_fav','db_a_ad','db_setting','db_ad')", null);
        assertEquals(6, tables.getCount());
        assertTrue(main.findViewById(R.id.drawer_layout).isShown());
    }
}
