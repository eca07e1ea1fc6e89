/*
 * Fires the daily alarm that the splash schedules and checks the notification it posts under id 1.
 * The test checks the notification's channel, its title and text pair taken from the receiver's
 * arrays, its banner picture, and the intent that opens the splash. A second firing must replace
 * that notification, not add one.
 */
package com.daldavan.southmovie.bollywoodmovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    @Test
    public void dailyAlarmPostsNotificationOneThatOpensTheSplash() throws Exception {
        SplashActivity splash = AppTestSupport.splash();
        // Creating the splash schedules the alarm, and peekNextScheduledAlarm reads it without
        // removing it. Sending its PendingIntent delivers the same broadcast the alarm would.
        PendingIntent alarm = shadowOf(splash.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().operation;
        NotificationManager manager = splash.getSystemService(NotificationManager.class);
        ShadowNotificationManager notifications = shadowOf(manager);
        alarm.send();
        // The broadcast is delivered on the main looper, so idling the looper runs the receiver
        // before the notification is read.
        shadowOf(Looper.getMainLooper()).idle();

        Notification first = notifications.getNotification(1);
        assertNotNull(manager.getNotificationChannel("moviesbaba"));
        assertEquals("moviesbaba", first.getChannelId());
        NotificationReceiver receiver = new NotificationReceiver();
        // The title's position in titles must hold its text at the same position in messages, so
        // the two arrays are read as pairs.
        int index = Arrays.asList(receiver.titles).indexOf(first.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(index >= 0);
        assertEquals(receiver.messages[index], first.extras.getString(Notification.EXTRA_TEXT));
        Bitmap picture = first.extras.getParcelable(Notification.EXTRA_PICTURE);
        assertTrue(picture.sameAs(BitmapFactory.decodeResource(splash.getResources(), R.drawable.banner)));
        assertEquals(SplashActivity.class.getName(), shadowOf(first.contentIntent).getSavedIntent().getComponent().getClassName());

        // After the second firing there is still one notification, and it is a different object,
        // so posting under the same id replaces the first.
        alarm.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notifications.size());
        assertNotSame(first, notifications.getNotification(1));
    }
}
