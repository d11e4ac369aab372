package com.drarivio;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/** Stand-in for the keep-alive daemon: at start it posts the configuration's foreground notification. */
public class Daemon {
    public static final int NOTIFICATION_ID = 0x0d;

    public static void start(Context context, DaemonConfiguration configuration) {
        Notification n = configuration.getForegroundNotification();
        n.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, n);
    }

    public interface DaemonConfiguration {
        Notification getForegroundNotification();

        NotificationCompat.Builder getIntentNotificationBuilder(Context hostContext);

        Boolean isMusicPlayEnabled();

        Boolean isOnePixelActivityEnabled();
    }
}
