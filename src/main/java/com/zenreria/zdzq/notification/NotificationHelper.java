/*
 * Lazily created singleton that registers the app's notification channel and hands out builders
 * for it. On API 26 and later notifications need a channel, so the constructor creates it there
 * before any builder can be posted. The constructor and getBuilder both use App.getContext, so the
 * first call must come after App.onCreate. Each getBuilder call returns a fresh builder with only
 * the channel and the app icon set.
 */
package com.zenreria.zdzq.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zenreria.zdzq.App;

public class NotificationHelper {
    private static final String CHANNEL_ID = "zdzq_default";
    private static final String CHANNEL_NAME = "通知";
    private static NotificationHelper instance;

    private NotificationHelper() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public static synchronized NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    public NotificationCompat.Builder getBuilder() {
        return new NotificationCompat.Builder(App.getContext(), CHANNEL_ID)
                .setSmallIcon(App.getContext().getApplicationInfo().icon);
    }
}
