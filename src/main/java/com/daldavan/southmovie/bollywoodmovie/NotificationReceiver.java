/*
 * Posts a notification whenever a broadcast reaches this receiver, picking one of four title and
 * message pairs at random. The notification shows a big-picture banner and opens SplashActivity
 * when tapped. It uses the channel that SplashActivity creates on Android O and later.
 */
package com.daldavan.southmovie.bollywoodmovie;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Random;

public class NotificationReceiver extends BroadcastReceiver {

    public NotificationManagerCompat notificationManager;
    public  String [] titles = {"Latest Movies","Action Movies","Horror Movies","Moviesbaba Special"};
    public  String[] messages = {"New Movies Available Watch Now.", "Watch New Action Movies Now.",
            "Dare with your fear with horror movies.", "All Movies Available here. Watch Now."};

    /**
     * The intent's action is not checked, so the alarm and any other delivered broadcast produce
     * the same result. For example, a draw of 2 from nextInt(4) shows "Horror Movies" with the
     * "Dare with your fear" message.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // Picks one of the titles; its message has the same index, so messages needs an entry for
        // each title, in matching order.
        int random = new Random().nextInt(titles.length);

            // Create Notification Manager
            notificationManager = NotificationManagerCompat.from(context);

            // Open SplashActivity on Notification Click
            Intent openAppIntent = new Intent(context, SplashActivity.class);
            openAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Set as the content intent below, so a tap relaunches the splash screen, which
            // reschedules the alarm and reloads the ads.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, openAppIntent, 0);

            // Broadcast intent for this receiver; it is created but not attached to the notification
            Intent cancelNotificationIntent = new Intent(context, NotificationReceiver.class);
            PendingIntent.getBroadcast(context, 0,
                    cancelNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.banner);
            // The channel id must match the one SplashActivity.scheduleDailyNotification creates;
            // on Android O and later a notification posted to a channel that does not exist is not
            // shown.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "moviesbaba")

                    .setSmallIcon(R.drawable.app_logo)
                    .setContentTitle(titles[random])
                    .setContentText(messages[random])
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(true)
                    .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)

                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));

             // With the fixed id 1, each post replaces the previous notification instead of
             // stacking. With setOnlyAlertOnce, no sound or vibration repeats while the old one is
             // still showing.
             notificationManager.notify(1,mBuilder.build());

        }

}
