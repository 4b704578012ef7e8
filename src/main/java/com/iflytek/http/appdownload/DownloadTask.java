/*
 * Downloads one file over HTTP on a background thread into info.filePath. Progress goes to a
 * status-bar notification, to the listener and, for the "kuringapp" source, to broadcasts. The
 * constructor builds and shows the notification but starts nothing. restart() is the public call
 * that creates the buffer and starts the transfer, because startDownload() hands that buffer to
 * the client. The client then calls onDataReady() to append buffered bytes to the file,
 * onTransferred() for progress, onRequestError() to retry or fail, and onRequestCompleted() at the
 * end. info.status is shared: 2 while downloading, 0 when done, -1 on failure and 3 after
 * cancel().
 */
package com.iflytek.http.appdownload;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.iflytek.colltolistenring.R;
import com.iflytek.config.AppConfig;
import com.iflytek.http.HttpClient;
import com.iflytek.ui.KuRingManagerService;
import com.iflytek.utility.Logger;
import com.iflytek.utility.NetworkTypeUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class DownloadTask implements HttpClient.TransferListener, HttpClient.ResponseListener, HttpClient.StatusListener {
    // 下载任务信息
    private DownloadInfo info;
    // 回调接口
    private DownloadTaskListener listener;
    private Context context;
    // 状态栏通知
    private NotificationHelper notifier;
    private int notificationId;

    // 这个变量用来控制进度的刷新频率。
    private int updateCounter = 0;
    /**
     * Cleared by stopNotifying(). Once it is false, a progress message still queued cancels the
     * notification instead of redrawing it, so late updates cannot bring the notification back.
     */
    private boolean notifyEnabled = true;
    /**
     * A Handler made with no Looper argument runs on the thread that created this task, so
     * progress sent from the download thread is drawn there. progress is read when the message is
     * handled, not when it is sent.
     */
    private Handler progressHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == EVENT_UPDATE_NOTIFY) {
                if (notifyEnabled) {
                    notifier.updateProgress(100, progress);
                } else {
                    notifier.cancel();
                }
            }
        }
    };
    private static final int EVENT_UPDATE_NOTIFY = 0;
    /**
     * Last computed percentage, written by onTransferred() and read by progressHandler.
     */
    private int progress = 0;
    private HttpClient httpClient = null;
    /**
     * Receives response bytes from the client. It is created in restart() and emptied into the
     * file by each onDataReady().
     */
    private ByteArrayOutputStream buffer = null;
    /**
     * Counts failed attempts in a row. It goes back to 0 in restart() and in each onDataReady(),
     * so only errors with no data between them use up the ten retries.
     */
    private int retryCount = 0;

    private Thread downloadThread;


    // 回调接口
    public interface DownloadTaskListener {
        void onComplete(DownloadTask task);

        void onProgress(DownloadTask task, String progress);

        void onFailure(DownloadTask task);
    }

    /**
     * The title is the app name when AppConfig.isMoreSupportConductivity() is true, otherwise
     * info.name.
     */
    public DownloadTask(Context context, DownloadInfo info, DownloadTaskListener listener, int notificationId) {
        this.context = context;
        this.info = info;
        this.listener = listener;
        this.notificationId = notificationId;

        String title;
        if (AppConfig.getInstance(context).isMoreSupportConductivity()) {
            title = context.getString(R.string.app_name);
        } else {
            title = info.name;
        }
        notifier = new NotificationHelper(context, title, 0, 0, notificationId, info.source, this.info);
        notifier.setServiceClass(KuRingManagerService.class);

        if (AppConfig.getInstance(this.context).isDownloadApkFailedRetry())
            notifier.setup();

        notifier.setup();
        notifier.show();
    }

    /**
     * Writes the buffered bytes to the end of the file, then resets the buffer, so each call
     * writes only bytes received since the previous one. If the write throws, the error is only
     * printed, the file is closed and the buffer keeps its bytes.
     */
    private void appendToFile(String path, ByteArrayOutputStream data) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path, true);
            data.writeTo(out);
            data.flush();
            data.reset();
            data.close();
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            try {
                if (out != null)
                    out.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Each call makes a new HttpClient and a new thread that download info.url into buffer. This
     * task is the status, transfer and response listener, and the client is told whether the
     * network is not Wi-Fi. The status becomes 2 as soon as the thread starts, before any data
     * arrives.
     */
    private void startDownload() {
        // The client exists before the thread starts, so a cancel() right after this call reaches it.
        httpClient = new HttpClient(context);
        downloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                httpClient.setNotWifi(isNotWifi());
                httpClient.setStatusListener(DownloadTask.this);
                httpClient.setTransferListener(DownloadTask.this);
                httpClient.setResumable(true);
                httpClient.download(info.url, buffer, DownloadTask.this);
            }
        });
        downloadThread.start();

        // 下载中
        info.status = 2;
        Logger.error("kuyin", "开始下载");
        Logger.error("kuyin", "下载地址：" + info.url);
    }

    /**
     * 是否不是WIFI连接
     */
    private boolean isNotWifi() {
        // 获取网络类型.
        String networkName = NetworkTypeUtils.getNetworkName(context);

        // 判断网络类型.
        if (networkName == null)
            // 获取不到网络类型时按wifi处理
            networkName = "Wifi";
        // A null network name was turned into "Wifi" above, so only a known name other than "Wifi"
        // (case and surrounding spaces ignored) returns true.
        if (!"Wifi".equalsIgnoreCase(networkName.trim())) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 关闭缓冲区
     */
    private void closeBuffer() {
        try {
            if (buffer != null)
                buffer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the partial file if it exists. The result of delete() is ignored.
     */
    private void deleteFile() {
        File file = new File(info.filePath);
        if (file.exists()) {
            Logger.error("netdebug", "删除文件" + info.filePath);
            file.delete();
        }
    }

    @Override
    public void onDataReady() {
        // Data arriving means the connection works again, so the retry count starts over before
        // the buffered bytes go to the file.
        retryCount = 0;
        appendToFile(info.filePath, buffer);
    }

    /**
     * Storage-full (code 4) fails at once and sends "sdcardfull". Every other error retries until
     * retryCount reaches 10. Both failure paths set status -1, close the buffer, delete the
     * partial file and tell the listener.
     */
    @Override
    public void onRequestError(int errorCode, String urlPath) {
        // 4: 存储空间已满
        if (4 == errorCode) {
            info.status = -1;
            notifier.showFailure("下载失败");
            closeBuffer();
            deleteFile();
            if (listener != null) {
                listener.onFailure(this);
            }
            if ("kuringapp".equalsIgnoreCase(info.source)) {
                Intent it = new Intent("sdcardfull");
                context.sendBroadcast(it);
            }
        } else if (retryCount >= 10) {
            info.status = -1;
            notifier.showFailure(info.name + "下载失败");
            closeBuffer();
            deleteFile();
            if (listener != null) {
                listener.onFailure(this);
            }
            if ("kuringapp".equalsIgnoreCase(info.source)) {
                Intent it = new Intent("com.iflytek.somusicbeta.downloadfailed");
                context.sendBroadcast(it);
            }
        } else {
            retryCount++;
            // The old client is cancelled before a new attempt starts. The new client asks from
            // byte 0, so the file starts again.
            httpClient.cancel();
            httpClient = null;
            deleteFile();
            startDownload();
        }
    }

    @Override
    public void onResponseInfo(String url, long length, String contentType) {

    }

    /**
     * Calls are skipped while the counter climbs to 20, and the next call reports, so progress
     * goes out once every 21 calls. The percent is currentLength divided by the client's content
     * length, times 100, truncated: 512000 of 2048000 bytes gives 25, shown as "25%". The same
     * value goes to the listener, to the notification through progressHandler and, for
     * "kuringapp", into a broadcast extra "progress".
     */
    @Override
    public void onTransferred(long currentLength) {
        if (updateCounter < 20) {
            updateCounter++;
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("###");
            int percent = (int) (((double) currentLength / httpClient.getContentLength()) * 100);
            String percentText = decimalFormat.format(percent) + "%";
            if (listener != null)
                listener.onProgress(this, percentText);
            progress = percent;
            progressHandler.sendEmptyMessage(EVENT_UPDATE_NOTIFY);
            updateCounter = 0;

            if ("kuringapp".equalsIgnoreCase(info.source)) {
                Intent it = new Intent();
                it.setAction("com.iflytek.somusic.updatedownloadprogress");
                it.putExtra("progress", percent);
                context.sendBroadcast(it);
            }
        }
    }

    /**
     * Marks the task done (status 0), tells the listener and shows the completion message. It then
     * calls pause(), which turns notification updates off.
     */
    @Override
    public void onRequestCompleted() {
        // 下载完成
        info.status = 0;
        if (listener != null) {
            listener.onComplete(this);
        }

        if ("kuringapp".equalsIgnoreCase(info.source)) {
            Intent it = new Intent("com.iflytek.somusicbeta.downloadcomplete");
            context.sendBroadcast(it);
        }
        notifier.showComplete(info.name + "下载完成");
        pause();
    }


    public DownloadInfo getInfo() {
        return info;
    }

    public int getStatus() {
        return info.status;
    }

    /**
     * 重新开始下载
     */
    public void restart() {
        // 删除文件
        File file = new File(info.filePath);
        if (file.exists()) {
            file.delete();
        }
        // The buffer has to exist before startDownload(), which passes it to the client. The file
        // was deleted first, so writing starts from an empty file.
        buffer = new ByteArrayOutputStream();
        retryCount = 0;
        startDownload();
    }

    /**
     * 取消下载，把未下载完成的文件删除
     */
    public void cancel() {
        // If the download never started, httpClient or downloadThread is null. The Throwable catch
        // takes that error, so the buffer is still closed and the status still set.
        try {
            // 取消
            httpClient.cancel();
            // 停掉线程
            downloadThread.interrupt();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // 关掉缓冲区
        closeBuffer();
        // 如果下载没成功删除文件
        if (info.status != 0) {
            deleteFile();
        }
        // 已取消
        info.status = 3;

        if ("kuringapp".equalsIgnoreCase(info.source)) {
            Intent it = new Intent("com.iflytek.somusicbeta.downloadcancel");
            context.sendBroadcast(it);
        }
    }

    /**
     * Only turns notification updates off. The transfer thread keeps running.
     */
    public void pause() {
        // 仅停止通知
        stopNotifying();
    }

    public void stopNotifying() {
        notifyEnabled = false;
        notifier.cancel();
    }

}
