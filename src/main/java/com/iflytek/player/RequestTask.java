/*
 * Fetches a URL body in the background through HttpClient and turns the outcome into listener
 * events. start reports onRequestStart; success then gives onRequestEnd followed by
 * onPlaybackComplete, and failure gives onError type 1. NetworkPlayItem also uses the static fetch
 * and its Call to get the body itself. Each task keeps at most one call and cancels the previous
 * one on start.
 */
package com.iflytek.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.http.HttpClient;
import com.iflytek.utility.Logger;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 后台请求一个地址，只报告开始、结束与失败（失败为错误类型 1）
 */
public class RequestTask {

    private PlayerEventListener listener;
    private Call call;
    private final Context context;

    public RequestTask(Context context) {
        this.context = context;
    }

    /**
     * 一次 GET 请求（HttpClient 在后台线程读取应答正文），结果在主线程交给 callback（errorNo 0 为成功）；取消后不再回调
     */
    static final class Call implements HttpClient.ResponseListener {
        private final HttpClient client;
        /**
         * Passed to HttpClient.request as the output for the response, and decoded as UTF-8 only
         * when the request completes.
         */
        private final ByteArrayOutputStream body = new ByteArrayOutputStream();
        private final PlayableItem.PlayableItemCallback callback;
        /**
         * Checked on the main thread just before the callback, so a cancel before that point
         * suppresses the result even if the response has already arrived.
         */
        private volatile boolean cancelled;

        private Call(Context context, PlayableItem.PlayableItemCallback callback) {
            this.client = new HttpClient(context);
            this.callback = callback;
        }

        @Override
        public void onRequestError(int errorCode, String urlPath) {
            Logger.error("RequestTask", "请求失败：" + errorCode + " " + urlPath);
            // A failure answers null, which becomes errorNo -1 with a null message.
            answer(null);
        }

        @Override
        public void onResponseInfo(String url, long length, String value) {
        }

        @Override
        public void onRequestCompleted() {
            // An empty body still counts as success: the result is an empty string with errorNo 0.
            answer(new String(body.toByteArray(), StandardCharsets.UTF_8));
        }

        private void answer(final String result) {
            // Posting to the main looper makes the callback run on the main thread whatever thread
            // HttpClient reports from.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!cancelled) {
                    callback.onResult(result, result != null ? 0 : -1, null);
                }
            });
        }

        void cancel() {
            cancelled = true;
            client.cancel();
        }
    }

    static Call fetch(Context context, String url, PlayableItem.PlayableItemCallback callback) {
        Call call = new Call(context, callback);
        call.client.request(url, call.body, call, null);
        return call;
    }

    public void setListener(PlayerEventListener listener) {
        this.listener = listener;
    }

    public void start(String url, Context context) {
        // Cancels any earlier call so its reply is dropped and only the newest request reaches the
        // listener.
        cancel();
        if (listener != null) {
            listener.onRequestStart();
        }
        call = fetch(this.context, url, (result, errorNo, msg) -> {
            call = null;
            if (listener == null) {
                return;
            }
            if (errorNo == 0) {
                listener.onRequestEnd();
                // On success the body is not used; this call is reported as a finished request
                // followed by a completed playback.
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
