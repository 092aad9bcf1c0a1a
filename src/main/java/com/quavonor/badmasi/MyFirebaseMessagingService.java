/*
 * Turns incoming Firebase messages into a system notification. onMessageReceived logs the sender
 * and returns early unless the message carries a notification payload. It then passes that
 * payload's body and title, and the optional "url" entry of the data map, to sendNotification.
 * sendNotification builds the tap intent, wraps it in a one-shot PendingIntent and posts it with
 * the default notification sound.
 */
package com.quavonor.badmasi;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.quavonor.badmasi.activities.HindiSecondActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Map<String, String> data = remoteMessage.getData();
        // Null when the data map has no "url" key. sendNotification treats that as a message
        // without a link.
        String url = data.get("url");

        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // A data message has no notification payload and shows nothing.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        Log.d(TAG, "Notification Message Body: " + remoteMessage.getNotification().getBody());


        sendNotification(remoteMessage.getNotification().getBody(), url, remoteMessage.getNotification().getTitle());


    }

    private void sendNotification(String messageBody, String url, String title) {

        // Tapping hands the url to whatever app handles ACTION_VIEW for it. A message without a url
        // opens this app's launcher screen.
        Intent intent1 = url == null ? new Intent(this, HindiSecondActivity.class)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Adds an extra named started_from with the value notification, for the opened screen to
        // read.
        intent1.putExtra("started_from", "notification");

        // If the target activity is already in the task, the activities above it are closed and it
        // comes to the front.
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once, so a second tap on the same
        // notification starts nothing.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent1,
                PendingIntent.FLAG_ONE_SHOT);


        // Uses the device's default notification sound.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Every notification uses id 0, so a new message replaces the one already showing instead
        // of adding a second.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
