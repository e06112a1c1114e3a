// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging): a message read
// from the extras of a delivery intent.
package com.google.firebase.messaging;

import android.os.Bundle;

public final class RemoteMessage {

    private static final String KEY_BODY = "gcm.notification.body";

    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        notification = extras.containsKey(KEY_BODY) ? new Notification(extras.getString(KEY_BODY)) : null;
    }

    /** The notification part, or null when the message has none. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
