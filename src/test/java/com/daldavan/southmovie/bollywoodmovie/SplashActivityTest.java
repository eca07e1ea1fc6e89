package com.daldavan.southmovie.bollywoodmovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import app.video.AppConstants;
import app.video.VideoHelper;

/**
 * Launches the splash through AppTestSupport and checks three effects of start-up. The first is
 * that the six tables exist and the home drawer is shown. The second is that the daily alarm is
 * set for the next 21:00 local time. The third is that the ad placements read from the URL in the
 * "adconfig.url" system property replace the stored ones only when the fetch succeeds. alarmAt
 * shifts the default time zone so that launch happens at a chosen local hour, and it records that
 * instant in launchedAt for the assertions.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * One minute in milliseconds, the unit of the alarm-time differences.
     */
    private static final long MINUTE = 60000;

    /**
     * Set by alarmAt just before the launch; trigger times are measured from it.
     */
    private static long launchedAt;

    // VideoHelper's placement fields (after "adPlacement") and the stub server's ids for them.
    private static final String[] FIELDS = {"Native1", "Native2", "Native3", "NativeBanner1", "NativeBanner2", "NativeBanner3", "NativeBanner4", "Interstitial1", "Interstitial2", "Interstitial3"};
    /**
     * SERVED[i] is the expected value of FIELDS[i], so the order must match. assertPlacements also
     * reads positions 7 to 9 as the interstitials.
     */
    private static final String[] SERVED = {"TEST_NATIVE_1", "TEST_NATIVE_2", "TEST_NATIVE_3", "TEST_NATIVE_BANNER_1", "TEST_NATIVE_BANNER_2",
            "TEST_NATIVE_BANNER_3", "TEST_NATIVE_BANNER_4", "TEST_INTERSTITIAL_1", "TEST_INTERSTITIAL_2", "TEST_INTERSTITIAL_3"};

    @Test
    public void launchCreatesTablesAndOpensHome() {
        MainActivity main = AppTestSupport.launch();

        // The name list has no duplicates, so a count of 6 means every listed table was created.
        Cursor tables = AppConstants.database.rawQuery("select name from sqlite_master where type='table' and name in ('db_watch','db_like','db_fav','db_a_ad','db_setting','db_ad')", null);
        assertEquals(6, tables.getCount());
        assertTrue(main.findViewById(R.id.drawer_layout).isShown());
    }

    @Test
    public void firstDailyAlarmIsTheNext2100() {
        // At 20:00 the next 21:00 is 60 minutes ahead on the same day. The alarm is RTC with a
        // daily interval and targets NotificationReceiver.
        ScheduledAlarm alarm = alarmAt(20);
        assertEquals(60, (alarm.triggerAtTime - launchedAt) / MINUTE);
        assertEquals(AlarmManager.RTC, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(NotificationReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // At 22:00 today's 21:00 has passed, so the alarm goes to tomorrow: 23 hours, 1380
        // minutes.
        assertEquals(23 * 60, (alarmAt(22).triggerAtTime - launchedAt) / MINUTE);
    }

    @Test
    public void adConfigIsKeptOnFailureAndAppliedOnSuccess() throws Exception {
        for (String field : FIELDS) {
            // Seeds every placement with "old" plus its name through reflection, so the failure
            // case can prove the values were left alone.
            VideoHelper.class.getField("adPlacement" + field).set(null, "old" + field);
        }
        String url = System.getProperty("adconfig.url");
        // Points the config URL at a path that the server does not serve, so the fetch fails. The
        // finally block restores the URL so the success run below and later tests fetch the real
        // one.
        System.setProperty("adconfig.url", url.replace("Movies_Ads", "missing"));
        try {
            assertPlacements(AppTestSupport.splash(), "oldNative1", "oldNative2", "oldNative3", "oldNativeBanner1", "oldNativeBanner2",
                    "oldNativeBanner3", "oldNativeBanner4", "oldInterstitial1", "oldInterstitial2", "oldInterstitial3");
        } finally {
            System.setProperty("adconfig.url", url);
        }
        // With the real URL restored, a new splash applies the server's ids.
        assertPlacements(AppTestSupport.splash(), SERVED);
    }

    // Launches with the local time at launchedAt set to the given hour, on the minute; answers the alarm set.
    private static ScheduledAlarm alarmAt(int hour) {
        TimeZone saved = TimeZone.getDefault();
        launchedAt = System.currentTimeMillis();
        // launchedAt modulo a day is the UTC time of day, so the offset makes local time exactly
        // the hour at launchedAt. For example, 13:27 UTC with hour 20 gives an offset of +6:33;
        // 22:00 UTC gives -2:00. A day in milliseconds, 86,400,000, fits in an int.
        TimeZone.setDefault(new SimpleTimeZone((int) (hour * 60 * MINUTE - launchedAt % (24 * 60 * MINUTE)), "test"));
        try {
            SplashActivity splash = AppTestSupport.splash();
            return shadowOf(splash.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        } finally {
            // Restores the zone so the shifted clock does not reach other tests.
            TimeZone.setDefault(saved);
        }
    }

    // The placement fields, the three Facebook interstitials made from them, and the home screen opened.
    private static void assertPlacements(SplashActivity splash, String... expected) throws Exception {
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals(expected[i], VideoHelper.class.getField("adPlacement" + FIELDS[i]).get(null));
        }
        // The three interstitials must be built from the placements at positions 7 to 9 after the
        // config has been applied.
        assertEquals(expected[7], SplashActivity.facebookInterstitial1.placementId);
        assertEquals(expected[8], SplashActivity.facebookInterstitial2.placementId);
        assertEquals(expected[9], SplashActivity.facebookInterstitial3.placementId);
        // Whether the fetch fails or succeeds, the splash goes on to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
