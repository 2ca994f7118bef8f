/*
 * Builds and posts app notifications through one channel. createSystem returns a builder already
 * tied to that channel id, and show makes sure the channel exists before posting, so build from
 * createSystem and then pass the result to show.
 */
package com.fenvemex.patient.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.base.BaseData;
import com.base.application.BaseFrameApplication;
import com.fenvemex.patient.R;

/**
 * 系统通知
 */
public class NotificationHelper implements BaseData {

    private static final String CHANNEL_ID = "default";

    /**
     * The holder class creates the single instance lazily and thread-safely on the first call.
     */
    public static NotificationHelper getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final NotificationHelper instance = new NotificationHelper();
    }

    private NotificationHelper() {
    }

    /**
     * 应用图标和名称的系统通知，内容由调用方补充
     */
    public NotificationCompat.Builder createSystem() {
        // Uses the application context, so the builder holds no activity.
        Context context = BaseFrameApplication.getInstance();
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.application_name))
                .setWhen(System.currentTimeMillis());
    }

    /**
     * Posting again with the same id replaces the earlier notification.
     */
    public void show(int id, Notification notification) {
        Context context = BaseFrameApplication.getInstance();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // API 26起通知必须属于一个渠道（重复创建无影响）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The system keeps a channel's importance once the channel exists, so changing
            // IMPORTANCE_HIGH here does not affect installs that already have the channel.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_default), NotificationManager.IMPORTANCE_HIGH));
        }
        notificationManager.notify(id, notification);
    }
}
