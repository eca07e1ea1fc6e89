/*
 * Runs at app launch and schedules a daily 21:00 broadcast to NotificationReceiver. It starts
 * three AdMob interstitials loading, opens the local SQLite database into AppConstants and creates
 * its tables. Then it requests ad placement IDs from a remote endpoint. Whatever that request
 * returns, the handler builds and loads three Facebook interstitials from the VideoHelper
 * placements, starts MainActivity and finishes this activity. Ads and placement IDs sit in static
 * fields, so they persist after the splash screen is gone.
 */
package com.daldavan.southmovie.bollywoodmovie;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;

import app.video.AppConstants;
import app.video.VideoHelper;
import app.video.VideoHttpClient;

import com.facebook.ads.InterstitialAd;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.Calendar;

import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity  {

    /**
     * Static, so the loaded ads stay reachable after this activity finishes; every path of
     * fetchAdConfig's handler replaces them.
     */
    public static InterstitialAd facebookInterstitial1;
    public static InterstitialAd facebookInterstitial2;
    public static InterstitialAd facebookInterstitial3;

    /**
     * These load in onCreate before the config request and take their ad unit IDs from string
     * resources, not from the remote config.
     */
    public static com.google.android.gms.ads.InterstitialAd admobInterstitial1;
    public static com.google.android.gms.ads.InterstitialAd admobInterstitial2;
    public static com.google.android.gms.ads.InterstitialAd admobInterstitial3;

    public VideoHelper helper;
    /**
     * Kept so onDestroy can unregister the same instance that scheduleDailyNotification
     * registered.
     */
    public NotificationReceiver receiver;

      @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Runs first, so the notification channel exists before any alarm-driven notification is
        // posted.
        scheduleDailyNotification();

        // Admob Interstitial AD
        admobInterstitial1 = new com.google.android.gms.ads.InterstitialAd(SplashActivity.this);
        admobInterstitial1.setAdUnitId(getResources().getString(R.string.interstitial));
        admobInterstitial1.loadAd(new AdRequest.Builder().build());

        // Admob Interstitial AD
        admobInterstitial2 = new com.google.android.gms.ads.InterstitialAd(SplashActivity.this);
        admobInterstitial2.setAdUnitId(getResources().getString(R.string.interstitial2));
        admobInterstitial2.loadAd(new AdRequest.Builder().build());
        
        admobInterstitial3 = new com.google.android.gms.ads.InterstitialAd(SplashActivity.this);
        admobInterstitial3.setAdUnitId(getResources().getString(R.string.interstitial3));
        admobInterstitial3.loadAd(new AdRequest.Builder().build());
 
        // The helper wraps this activity, and its activity field is used to open the database
        // below.
        helper = new VideoHelper(SplashActivity.this);

        // DATABASE
        AppConstants.database = helper.activity.openOrCreateDatabase("free_movies", Context.MODE_PRIVATE, null);
        // With "if not exists", these statements run on every launch without failing once the
        // tables exist. A change to a column list here does not reach devices that already have
        // the table. The three tables share one column layout.
        AppConstants.database.execSQL("create table if not exists db_watch(id INTEGER PRIMARY KEY AUTOINCREMENT,v_id text,v_name text,v_video_id text," +
                "v_image text,menu_id text,submenu_id text," +
                "type_id text,likes text,views text,type_name text,menu_name text)");
        AppConstants.database.execSQL("create table if not exists db_like(id INTEGER PRIMARY KEY AUTOINCREMENT,v_id text,v_name text,v_video_id text," +
                "v_image text,menu_id text,submenu_id text," +
                "type_id text,likes text,views text,type_name text,menu_name text)");
        AppConstants.database.execSQL("create table if not exists db_fav(id INTEGER PRIMARY KEY AUTOINCREMENT,v_id text,v_name text,v_video_id text," +
                "v_image text,menu_id text,submenu_id text," +
                "type_id text,likes text,views text,type_name text,menu_name text)");
        AppConstants.database.execSQL("create table if not exists db_a_ad(ad_limit text)");
        AppConstants.database.execSQL("create table if not exists db_setting(i_disc text)");
        AppConstants.database.execSQL("create table if not exists db_ad(ad_limit text)");


        // Last step of onCreate; the splash layout stays on screen until the HTTP callback starts
        // MainActivity.
        fetchAdConfig();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in scheduleDailyNotification, which onCreate always
        // runs before this can be reached.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    // Setup a recurring alarm every day
    public void scheduleDailyNotification() {

        receiver = new NotificationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BOOT_COMPLETED);

        this.registerReceiver(receiver, filter);

        // NotificationChannel exists only from API 26. Creating an existing channel id again on a
        // later launch does not change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel channel = new NotificationChannel("moviesbaba", "Normal", NotificationManager.IMPORTANCE_HIGH);
            String description = "Normal";
            channel.setDescription(description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        // Construct an intent that will execute the NotificationReceiver
        Intent intent = new Intent(this, NotificationReceiver.class);
        // Create a PendingIntent to be triggered when the alarm goes off
        final PendingIntent pIntent = PendingIntent.getBroadcast(this, 0,
                intent, 0);

        // An equal intent with request code 0 yields the same PendingIntent, so setRepeating on
        // each launch replaces the earlier alarm instead of adding another.
        AlarmManager alarm = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);

        // Next 21:00, today or tomorrow
        Calendar calendar = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 21);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        long firstAlarm = calendar.getTimeInMillis();
        // At 20:15, 21:00 today is still ahead and becomes the first alarm. At 22:30 it has
        // passed, so one day is added, giving 21:00 tomorrow. Milliseconds are not reset and keep
        // the value from getInstance.
        if(firstAlarm < now.getTimeInMillis())
        {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        firstAlarm = calendar.getTimeInMillis();

        // RTC fires on wall-clock time without waking the device, and the alarm then repeats every
        // INTERVAL_DAY after firstAlarm.
        alarm.setRepeating(AlarmManager.RTC, firstAlarm,
                AlarmManager.INTERVAL_DAY, pIntent);
    }

    public void fetchAdConfig() {

        // The URL comes from the adconfig.url system property, with a built-in default; null
        // params send a plain GET.
        VideoHttpClient.newClient().get(System.getProperty("adconfig.url", "https://config.example/cric/Movies_Ads.php"), null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {

                    String response = new String(responseBody,"UTF-8");
                    Log.e("SplashActivity","Response : "+response);
                    JSONObject json = new JSONObject(response);
                    // When success is false, the placements keep whatever values VideoHelper
                    // already holds, and the ads below are still built from them.
                    if (json.getBoolean("success")) {
                        JSONObject data = json.getJSONObject("data");
                        // Each getString throws if its key is missing, which jumps to the catch
                        // with earlier placements already overwritten and later ones unchanged.
                        VideoHelper.adPlacementNative1 = data.getString("native1");
                        VideoHelper.adPlacementNative2 = data.getString("native2");
                        VideoHelper.adPlacementNative3 = data.getString("native3");
                        VideoHelper.adPlacementNativeBanner1 = data.getString("native_banner1");
                        VideoHelper.adPlacementNativeBanner2 = data.getString("native_banner2");
                        VideoHelper.adPlacementNativeBanner3 = data.getString("native_banner3");
                        VideoHelper.adPlacementNativeBanner4 = data.getString("native_banner4");
                        VideoHelper.adPlacementInterstitial1 = data.getString("interstitial1");
                        VideoHelper.adPlacementInterstitial2 = data.getString("interstitial2");
                        VideoHelper.adPlacementInterstitial3 = data.getString("interstitial3");
                    }

                    // Built after the placement update, so new IDs take effect. The same block
                    // repeats in the catch and in onFailure, so every outcome loads the ads and
                    // opens MainActivity.
                    facebookInterstitial1 = new InterstitialAd(SplashActivity.this, VideoHelper.adPlacementInterstitial1);
                    // Load a new interstitial ad
                    facebookInterstitial1.loadAd();

                    facebookInterstitial2 = new InterstitialAd(SplashActivity.this,VideoHelper.adPlacementInterstitial2);
                    // Load a new interstitial ad
                    facebookInterstitial2.loadAd();
                    
                    facebookInterstitial3 = new InterstitialAd(SplashActivity.this,VideoHelper.adPlacementInterstitial3);
                    // Load a new interstitial ad
                    facebookInterstitial3.loadAd();

                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    // finish removes the splash from the back stack, so Back from MainActivity
                    // does not return here.
                    finish();

                } catch (Exception e) {

                    // Reached on any exception from the try block, such as a malformed body or
                    // missing JSON key.
                    facebookInterstitial1 = new InterstitialAd(SplashActivity.this, VideoHelper.adPlacementInterstitial1);
                    // Load a new interstitial ad
                    facebookInterstitial1.loadAd();

                    facebookInterstitial2 = new InterstitialAd(SplashActivity.this,VideoHelper.adPlacementInterstitial2);
                    // Load a new interstitial ad
                    facebookInterstitial2.loadAd();
                    
                    facebookInterstitial3 = new InterstitialAd(SplashActivity.this,VideoHelper.adPlacementInterstitial3);
                    // Load a new interstitial ad
                    facebookInterstitial3.loadAd();

                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }



            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                // On a network or HTTP error, no placements are updated, so the ads use the values
                // VideoHelper already has.
                facebookInterstitial1 = new InterstitialAd(SplashActivity.this, VideoHelper.adPlacementInterstitial1);
                // Load a new interstitial ad
                facebookInterstitial1.loadAd();

                facebookInterstitial2 = new InterstitialAd(SplashActivity.this,VideoHelper.adPlacementInterstitial2);
                // Load a new interstitial ad
                facebookInterstitial2.loadAd();

                facebookInterstitial3 = new InterstitialAd(SplashActivity.this,VideoHelper.adPlacementInterstitial3);
                // Load a new interstitial ad
                facebookInterstitial3.loadAd();

                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        });

    }
}
