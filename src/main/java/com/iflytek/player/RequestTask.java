package com.iflytek.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.utility.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台请求一个地址，只报告开始、结束与失败（失败为错误类型 1）
 */
public class RequestTask {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private PlayerEventListener listener;
    private Call call;

    public RequestTask(Context context) {
    }

    /**
     * 一次 GET 请求：后台线程读取应答正文，结果在主线程交给 callback（errorNo 0 为成功）；取消后不再回调
     */
    static final class Call implements Runnable {
        private final String url;
        private final PlayableItem.PlayableItemCallback callback;
        private volatile boolean cancelled;

        private Call(String url, PlayableItem.PlayableItemCallback callback) {
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void run() {
            String body = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    body = out.toString("UTF-8");
                } finally {
                    conn.disconnect();
                }
            } catch (IOException e) {
                Logger.error("RequestTask", "请求失败：" + e);
            }
            final String result = body;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!cancelled) {
                    callback.onResult(result, result != null ? 0 : -1, null);
                }
            });
        }

        void cancel() {
            cancelled = true;
        }
    }

    static Call fetch(String url, PlayableItem.PlayableItemCallback callback) {
        Call call = new Call(url, callback);
        EXECUTOR.execute(call);
        return call;
    }

    public void setListener(PlayerEventListener listener) {
        this.listener = listener;
    }

    public void start(String url, Context context) {
        cancel();
        if (listener != null) {
            listener.onRequestStart();
        }
        call = fetch(url, (result, errorNo, msg) -> {
            call = null;
            if (listener == null) {
                return;
            }
            if (errorNo == 0) {
                listener.onRequestEnd();
                listener.onPlaybackComplete();
            } else {
                listener.onError(1, msg);
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
