/*
 * Starts MyFirebaseMessagingService and MyFirebaseInstanceIDService the way the push service
 * would, then reads back what the NotificationManager holds. A message with a title and body is
 * shown under id 0. Its tap views the message's url, or opens the launcher when there is none. A
 * message without a title or body shows nothing, and each new message replaces the notification
 * already shown.
 */
package com.quavonor.badmasi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.quavonor.badmasi.activities.HindiSecondActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** Starts the messaging service with a message of these keys and values, as the push service does. */
    private static void deliver(String... extras) {
        Intent message = new Intent().putExtra("from", "sender");
        // The arguments must come in key, value pairs; an odd count reads past the end of the
        // array.
        for (int i = 0; i < extras.length; i += 2) {
            message.putExtra(extras[i], extras[i + 1]);
        }
        // onStartCommand in the messaging service base turns these extras into a RemoteMessage and
        // passes it to onMessageReceived.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void eachMessageReplacesTheNotificationThatViewsItsUrl() {
        ShadowNotificationManager notifications = notifications();

        deliver("title", "T1", "body", "B1", "url", "https://example.org/a");
        // This reads the notification posted under id 0.
        Notification shown = notifications.getNotification(0);
        assertEquals("T1", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("B1", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("https://example.org/a", tap.getDataString());

        deliver("title", "T2", "body", "B2", "url", "https://example.org/b");
        // A second message with the same id leaves one notification, holding the new title.
        assertEquals(1, notifications.size());
        assertEquals("T2", notifications.getNotification(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void aDataOnlyMessageShowsNothingAndOneWithoutUrlOpensTheApp() {
        // With only a url and no title or body, RemoteMessage has no notification, so nothing is
        // posted.
        deliver("url", "https://example.org/a");
        assertEquals(0, notifications().size());

        deliver("title", "T3", "body", "B3");
        Intent tap = shadowOf(notifications().getNotification(0).contentIntent).getSavedIntent();
        // Without a url, the tap intent names HindiSecondActivity.
        assertEquals(HindiSecondActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void startingTheInstanceIdServiceLogsThatATokenCame() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        // The base service sets the instance id's context before onTokenRefresh, so a token exists
        // there; the logged line is a fixed text and does not include the token.
        assertEquals("Refreshed token: received", ShadowLog.getLogsForTag("MyFirebaseIIDService").get(0).msg);
    }
}
