/*
 * Receives push messages and signals the app that one arrived by sending a broadcast. For each
 * message it reads id and type from the data map, and title and body from the notification part.
 * Absent values fall back to null for id and type and to an empty string for title and body. The
 * broadcast carries only the ACTION_NOTIFICATION action and EXTRA_NOTIFICATION set to true, so
 * listeners must filter on that action.
 */
package com.dorletro.onlinedvr.services;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public final class MyFirebaseMessagingService extends FirebaseMessagingService {
    private final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * Action and extra key for the broadcast; code that listens for the broadcast must use these
     * same strings.
     */
    public static String ACTION_NOTIFICATION = "com.dorletro.idvr.notification.ACTION";
    public static String EXTRA_NOTIFICATION = "com.dorletro.idvr.notification.EXTRA";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Map<String, String> data = remoteMessage.getData();
        String id = null;
        // Each data lookup is guarded, so a message without that key or map leaves the value null.
        if (data != null) {
            id = data.get("id");
        }

        data = remoteMessage.getData();
        String type = null;
        if (data != null) {
            type = data.get("type");
        }

        String title = "";
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // The title stays empty when the message has no notification part or that part has no
        // title.
        if (notification != null && notification.getTitle() != null) {
            title = notification.getTitle();
        }

        String body = "";
        notification = remoteMessage.getNotification();
        if (notification != null) {
            String text = notification.getBody();
            if (text != null) {
                body = text;
            }
        }

        Intent intent = new Intent(ACTION_NOTIFICATION);
        // Sent once for every received message, whatever the message contains.
        this.sendBroadcast(intent.putExtra(EXTRA_NOTIFICATION, true));
    }

    @Override
    public void onNewToken(String token) {
        String message = "Refreshed token: " + token;
    }
}
