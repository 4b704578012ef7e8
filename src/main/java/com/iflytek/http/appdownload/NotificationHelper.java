/*
 * Shows the notification of one download on a low-importance channel. setup builds the ongoing
 * progress notification. It must come after setServiceClass and before any other call, because
 * every other call reuses its builder. show posts it, updateProgress redraws the bar, and
 * showFailure or showComplete turn it into a final state that the user can dismiss. The
 * notification id is also the PendingIntent request code, so each download keeps its own intents.
 */
package com.iflytek.http.appdownload;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * The status-bar notification of one download: its progress, then its end. Tapping a finished
 * download opens its package for install; tapping it before that opens the service class.
 */
public class NotificationHelper {

    private static final String CHANNEL = "downloads";

    private final Context context;
    private final String title;
    private final int id;
    private final DownloadInfo info;
    private final NotificationManager manager;
    private int max;
    private int progress;
    private Class<?> serviceClass;
    private Notification.Builder builder;

    public NotificationHelper(Context context, String title, int max, int progress, int id, String source,
            DownloadInfo info) {
        this.context = context;
        this.title = title;
        this.max = max;
        this.progress = progress;
        this.id = id;
        this.info = info;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void setServiceClass(Class<?> serviceClass) {
        this.serviceClass = serviceClass;
    }

    /** Builds the ongoing progress notification. */
    public void setup() {
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, title, NotificationManager.IMPORTANCE_LOW));
        Intent open = new Intent(context, serviceClass);
        // A max of 0 shows an indeterminate bar until the first updateProgress.
        builder = new Notification.Builder(context, CHANNEL).setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title).setOngoing(true).setProgress(max, progress, max == 0)
                .setContentIntent(PendingIntent.getService(context, id, open, PendingIntent.FLAG_IMMUTABLE));
    }

    public void show() {
        manager.notify(id, builder.build());
    }

    public void updateProgress(int max, int progress) {
        this.max = max;
        this.progress = progress;
        // The text treats progress as a percent: 45 shows "45%", whatever max is.
        builder.setProgress(max, progress, false).setContentText(progress + "%");
        show();
    }

    public void showFailure(String text) {
        builder.setOngoing(false).setProgress(0, 0, false).setContentText(text)
                .setSmallIcon(android.R.drawable.stat_notify_error);
        show();
    }

    public void showComplete(String text) {
        Intent install = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(info.filePath)),
                "application/vnd.android.package-archive").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setOngoing(false).setProgress(0, 0, false).setContentText(text).setAutoCancel(true)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentIntent(PendingIntent.getActivity(context, id, install, PendingIntent.FLAG_IMMUTABLE));
        // Posted under the tag "done", so it is a separate entry from the untagged progress
        // notification with the same id. cancel removes only that untagged one.
        manager.notify("done", id, builder.build());
    }

    public void cancel() {
        manager.cancel(id);
    }
}
