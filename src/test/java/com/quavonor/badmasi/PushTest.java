package com.quavonor.badmasi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** Starts the messaging service with a message, as the push service does. */
    private static void deliver(String title, String body, String url) {
        Intent message = new Intent().putExtra("from", "sender").putExtra("title", title)
                .putExtra("body", body).putExtra("url", url);
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void eachMessageReplacesTheNotificationThatViewsItsUrl() {
        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));

        deliver("T1", "B1", "https://example.org/a");
        Notification shown = notifications.getNotification(0);
        assertEquals("T1", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("B1", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("https://example.org/a", tap.getDataString());

        deliver("T2", "B2", "https://example.org/b");
        assertEquals(1, notifications.size());
        assertEquals("T2", notifications.getNotification(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void startingTheInstanceIdServiceLogsThatATokenCame() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        assertEquals("Refreshed token: received", ShadowLog.getLogsForTag("MyFirebaseIIDService").get(0).msg);
    }
}
