// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging): a message read
// from the extras of a delivery intent.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private static final String KEY_TITLE = "gcm.notification.title";
    private static final String KEY_BODY = "gcm.notification.body";

    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Bundle bundle) {
        Bundle extras = bundle != null ? bundle : Bundle.EMPTY;
        Map<String, String> map = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (!key.startsWith("gcm.") && value != null) {
                map.put(key, String.valueOf(value));
            }
        }
        data = Collections.unmodifiableMap(map);
        if (extras.containsKey(KEY_TITLE) || extras.containsKey(KEY_BODY)) {
            notification = new Notification(extras.getString(KEY_TITLE), extras.getString(KEY_BODY));
        } else {
            notification = null;
        }
    }

    /** The extras whose keys do not start with "gcm.". */
    public Map<String, String> getData() {
        return data;
    }

    /** The notification part, or null when the message has none. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
