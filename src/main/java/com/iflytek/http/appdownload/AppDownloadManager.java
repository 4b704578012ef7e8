/*
 * Keeps the list of running package downloads. addTask and upgrade each fill a DownloadInfo, point
 * it at <name>.apk in the app's external Downloads folder, and start a DownloadTask with the next
 * notification id. The manager is the listener of every task and drops a task from the list when
 * it completes or fails. The list is guarded by the instance lock. A task stays in it until it
 * completes or fails, or until onAppRemoved or stopAll runs, and while it is there addTask refuses
 * a second download of the same app.
 */
package com.iflytek.http.appdownload;

import android.content.Context;
import android.os.Environment;

import com.iflytek.colltolistenring.R;
import com.iflytek.http.protocol.queryapplist.AppItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app packages being downloaded: one task per app (and one for the client's upgrade), each
 * with its own notification, into the app's download folder.
 */
public class AppDownloadManager implements DownloadTask.DownloadTaskListener {

    /**
     * Ids go up by one per task from here and are never reused: the first addTask returns 2000,
     * the next 2001.
     */
    private static final int FIRST_NOTIFICATION_ID = 2000;

    private final Context context;
    private final List<DownloadTask> tasks = new ArrayList<DownloadTask>();
    private int nextNotificationId = FIRST_NOTIFICATION_ID;

    public AppDownloadManager(Context context) {
        this.context = context;
    }

    /** Starts downloading the app's package; -1 when that app is already being downloaded. */
    public synchronized int addTask(AppItem item) {
        // Upgrade tasks carry a null appId, so they never match here.
        for (DownloadTask task : tasks) {
            if (item.mAppId.equals(task.getInfo().appId)) {
                return -1;
            }
        }
        DownloadInfo info = new DownloadInfo();
        info.appId = item.mAppId;
        info.name = item.mAppName;
        info.url = item.mLinkUrl;
        info.source = "kuringapp";
        return start(info, item.mAppId);
    }

    /** Downloads the client's new version. */
    public synchronized void upgrade(String url) {
        DownloadInfo info = new DownloadInfo();
        info.name = context.getString(R.string.app_name);
        info.url = url;
        info.source = "upgrade";
        start(info, "upgrade");
    }

    private int start(DownloadInfo info, String fileName) {
        // An app's package is named after its app id; the client's own upgrade is saved as
        // upgrade.apk.
        info.filePath = packageFile(fileName).getAbsolutePath();
        int id = nextNotificationId++;
        DownloadTask task = new DownloadTask(context, info, this, id);
        tasks.add(task);
        task.restart();
        return id;
    }

    private File packageFile(String name) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        return new File(dir, name + ".apk");
    }

    /** Cancels every download; their unfinished files are deleted. */
    public synchronized void stopAll() {
        for (DownloadTask task : tasks) {
            task.cancel();
            task.stopNotifying();
        }
        tasks.clear();
    }

    /** The app is gone from the phone: a download of it stops. */
    public synchronized void onAppRemoved(String appId) {
        // Iterates over a copy because matching tasks are removed from the list inside the loop.
        for (DownloadTask task : new ArrayList<DownloadTask>(tasks)) {
            if (appId.equals(task.getInfo().appId)) {
                task.cancel();
                task.stopNotifying();
                tasks.remove(task);
            }
        }
    }

    /** The app is installed: its downloaded package is no longer needed. */
    public void onAppInstalled(String appId) {
        // Not synchronized: it touches only the file and never the task list.
        packageFile(appId).delete();
    }

    @Override
    public synchronized void onComplete(DownloadTask task) {
        // Once the task is removed, addTask can start a download of the same app again.
        tasks.remove(task);
    }

    @Override
    public void onProgress(DownloadTask task, String progress) {
    }

    @Override
    public synchronized void onFailure(DownloadTask task) {
        tasks.remove(task);
    }
}
