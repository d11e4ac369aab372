/*
 * Helpers for running WebView scripts, resizing views and posting system notifications. The two
 * main notification methods build a custom RemoteViews notification from the
 * charge_lay_notify_battery_status layout whose tap sends a broadcast to NotificationReceiver.
 * They create a high-importance channel on Android 8.0 and later, then post through
 * NotificationManager. sendNotification instead posts a plain titled notification under a rising
 * id kept in the static curentId, cancelling the one before it. Apart from fetching the context in
 * sendNotification, all work runs inside try blocks that print and swallow exceptions, so a
 * failure leaves nothing posted but does not reach the caller.
 */
package com.sytatra.duoyou.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.sytatra.duoyou.R;
import com.sytatra.duoyou.app.DyApplication;
import com.sytatra.duoyou.broadcast_service.NotificationReceiver;

public class UIUtils {

    public static void evaluateJavascript(WebView webView, String script) {
        // The null callback means the script's return value is discarded.
        try {
            webView.evaluateJavascript(script, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setViewSize(View view, int width, int height) {
        try {
            // A view with no layout params yet returns null here, and the resulting
            // NullPointerException is swallowed, leaving the size unchanged.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            // Passing the edited params back through setLayoutParams is what requests a new
            // layout; changing the fields alone would not.
            view.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void notification(Context context, boolean ongoing, int id) {
        // Delegates with isHeadsUp false, so no full-screen intent is attached.
        notification(context, ongoing, id, false);
    }


    public static void notification(Context context, boolean ongoing, int id, boolean isHeadsUp) {
        // Request code 0 with FLAG_UPDATE_CURRENT makes this method and xioamiNotification share
        // one PendingIntent, because extras do not distinguish intents. Each call replaces the
        // extras of the previous one, so a call here clears the eventId and level set by
        // xioamiNotification.
        try {
            // 点击通知时发送的广播
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context,
                    NotificationReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancelling first removes any notification already under this id, so the new one is
            // posted anew rather than updated in place.
            manager.cancel(id);
            RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.charge_lay_notify_battery_status);
            String msg = "充电知识你知道多少，这种行为很耗损手机...";
            // Only ID_TWO changes the text and shows tv_get. Any other id keeps the default
            // message and leaves tv_get as the layout defines it.
            if (id == ID_TWO) {
                msg = "还有1000万金币收益未领取";
                remoteView.setViewVisibility(R.id.tv_get, View.VISIBLE);
            }
            remoteView.setTextViewText(R.id.tv_content, msg);

            // Max 100 with progress 100 draws the bar full, and false makes it determinate.
            remoteView.setProgressBar(R.id.progress_bar, 100, 100, false);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "douyou")
                    .setSmallIcon(R.mipmap.charge_icon_ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    // 手动移除通知
                    .setAutoCancel(false)
                    .setTicker(context.getString(R.string.app_name))
                    .setOnlyAlertOnce(true)
                    .setContentIntent(pendingIntent)
                    .setContent(remoteView)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(Notification.CATEGORY_CALL);

            // For heads-up display the same broadcast is reused as the full-screen intent. The
            // false argument leaves it unmarked as high priority.
            if (isHeadsUp)
                builder.setFullScreenIntent(pendingIntent, false);
            Notification notification = builder.build();
            // This is an assignment, not an OR, so FLAG_ONGOING_EVENT becomes the only flag and
            // the user cannot swipe the notification away.
            if (ongoing)
                notification.flags = Notification.FLAG_ONGOING_EVENT;

            // The channel is created on every call. Creating an id that already exists does not
            // reset the user's settings for it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("douyou", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(channel);
            }

            manager.notify(id, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ID_TWO selects the alternate text in notification(). ID_THREE is the id that
     * xioamiNotification always posts under, whatever id it is given.
     */
    public static final int ID_ONE = 10;
    public static final int ID_TWO = 11;
    public static final int ID_THREE = 13;

    /**
     * The id and activity_id arguments only travel as the eventId and level extras on the tap
     * broadcast. The text is empty, and the notification is posted and removed at once under
     * ID_THREE.
     */
    public static void xioamiNotification(Context context, boolean ongoing, int id, boolean isHeadsUp, int activity_id) {
        try {
            // 点击通知时发送的广播
            Intent intent = new Intent(context,
                    NotificationReceiver.class);
            intent.putExtra("eventId", id);
            intent.putExtra("level", activity_id);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(ID_THREE);
            RemoteViews remoteView = new RemoteViews(
                    context.getPackageName(), R.layout.charge_lay_notify_battery_status);
            String msg = "";
            remoteView.setTextViewText(R.id.tv_content, msg);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "douyou")
                    .setSmallIcon(R.mipmap.charge_icon_ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setTicker(context.getString(R.string.app_name))
                    .setOnlyAlertOnce(true)
                    .setContentIntent(pendingIntent)
                    .setContent(remoteView)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(Notification.CATEGORY_CALL);

            if (isHeadsUp)
                builder.setFullScreenIntent(pendingIntent, false);
            Notification notification = builder.build();
            if (ongoing)
                notification.flags = Notification.FLAG_ONGOING_EVENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("douyou", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(channel);
            }
            // 发出通知后立即取消
            manager.notify(ID_THREE, notification);
            manager.cancel(ID_THREE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The next id for sendNotification. It starts at 100 and rises by one only after a post
     * succeeds, and it is also appended to each title.
     */
    public static int curentId = 100;

    public static void sendNotification(String titleAndText) {
        Context context = DyApplication.getContext();
        try {
            // Expects "title,text". On the first call, "Hi,Body" posts title "Hi 100" and text
            // "Body". Without a comma, split[1] throws, the catch swallows it and curentId stays
            // unchanged.
            String[] split = titleAndText.split(",");
            Intent intent = new Intent();
            intent.setClass(context, NotificationReceiver.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // Its own request code: code 0 is notification()'s, which cancelling would leave dead.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, curentId, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            //创建 通知管理器
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // 适配 8.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Uses the "duoyou" channel at IMPORTANCE_MAX, which is separate from the "douyou"
                // channel used by the other two notification methods.
                NotificationChannel channel = new NotificationChannel("duoyou", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_MAX);
                notificationManager.createNotificationChannel(channel);
            }
            // The one-argument Builder takes no channel, so setChannelId below supplies it for
            // Android 8.0 and later.
            Notification notification = new NotificationCompat.Builder(context)
                    .setAutoCancel(false)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setSmallIcon(R.mipmap.charge_icon_ic_launcher)
                    .setContentTitle(split[0] + " " + curentId)
                    .setContentText(split[1])
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .setChannelId("duoyou")
                    .build();
            // Only the latest notification stays shown. With curentId 102, id 101 is cancelled and
            // 102 is posted. The first call, at 100, has nothing earlier to cancel.
            if (curentId > 100)
                notificationManager.cancel(curentId - 1);
            notificationManager.notify(curentId, notification);
            // The counter advances after notify, so the next call cancels exactly the id just
            // posted.
            curentId++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
