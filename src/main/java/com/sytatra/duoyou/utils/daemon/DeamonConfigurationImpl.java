package com.sytatra.duoyou.utils.daemon;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.sytatra.duoyou.R;
import com.drarivio.Daemon;

/**
 * Supplies Daemon with the foreground notification and switch values it asks for; holds the
 * context it was built with.
 */
public class DeamonConfigurationImpl implements Daemon.DaemonConfiguration {
    private final Context mContext;
    private NotificationCompat.Builder mBuilder;


    public DeamonConfigurationImpl(Context context) {
        this.mContext = context;
    }

    @Override
    public Notification getForegroundNotification() {
        //定义Notification
        Notification notification;
        // From Android O every notification must name a channel, so the channel is registered
        // before the notification is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            String id = "duoyou";
            String name = "可关闭通知";
            NotificationChannel mChannel = null;
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // The id "duoyou" must stay equal to the one passed to Notification.Builder below, or
            // the notification points at no channel.
            mChannel = new NotificationChannel(id, name, importance);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.GREEN);
            mChannel.setShowBadge(true);
            mChannel.setDescription("");
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mChannel.enableVibration(false);
            // No sound and no vibration keep this long-lived notification silent each time it is
            // posted.
            mChannel.setSound(null, null);
            // Repeating this with the same id on every call does not reset settings the user has
            // already changed for the channel.
            mNotificationManager.createNotificationChannel(mChannel);

            notification = new Notification.Builder(mContext, id)
                    .setContentTitle(mContext.getString(R.string.app_name))
                    .setContentText(mContext.getString(R.string.text_notification_content))
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.charge_icon_ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(),
                            R.mipmap.charge_icon_ic_launcher))
                    .build();
        } else {
            notification = new Notification.Builder(mContext)
                    .setContentTitle(mContext.getString(R.string.app_name))
                    .setContentText(mContext.getString(R.string.text_notification_content))
                    .setWhen(System.currentTimeMillis())
                    .build();
        }
        return notification;
    }


    @Override
    public NotificationCompat.Builder getIntentNotificationBuilder(Context hostContext) {
        // Always returns null, so no builder is handed back for the host context.
        return null;
    }

    @Override
    public Boolean isMusicPlayEnabled() {
        // Always reports music play as enabled.
        return true;
    }

    @Override
    public Boolean isOnePixelActivityEnabled() {
        // Always reports the one-pixel activity as enabled.
        return true;
    }
}
