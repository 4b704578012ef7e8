/*
 * Uploads a stream of a given length with an HTTP POST and reports the reply to an
 * HttpUploadListener. Callers set the listener, the stream with its length and the URL, then call
 * start. The upload runs on a new thread named HttpUploadTask, or inline when HttpClient.syncMode
 * is set, in which case start returns only after the listener has been called. cancel may be
 * called from any thread: it sets a volatile flag, which the copy loop and the reply handling both
 * check, and it disconnects the open connection. A cancel seen before the reply is handled keeps
 * the listener silent.
 */
package com.iflytek.http;

import android.content.Context;

import com.iflytek.http.listener.HttpUploadListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a stream of known length to a URL on its own thread (on the caller's when
 * {@link HttpClient#syncMode} is set) and hands the reply to the listener.
 */
public class HttpUploadTask {

    private HttpUploadListener listener;

    private InputStream input;

    private int length;

    private String url;

    /**
     * Set on the upload thread and read by cancel on another thread, hence volatile. It stays null
     * until upload opens it, so an early cancel only sets the flag.
     */
    private volatile HttpURLConnection connection;

    private volatile boolean cancelled;

    /**
     * The context is not kept.
     */
    public HttpUploadTask(Context context) {
    }

    public void setListener(HttpUploadListener listener) {
        this.listener = listener;
    }

    public void setInputStream(InputStream input, int length) {
        this.input = input;
        this.length = length;
    }

    /** The tag names the upload for the caller only. */
    public void setUrl(String url, String tag) {
        this.url = url;
    }

    public void start() {
        if (HttpClient.syncMode) {
            upload();
        } else {
            new Thread(this::upload, "HttpUploadTask").start();
        }
    }

    public void cancel() {
        cancelled = true;
        if (connection != null) {
            connection.disconnect();
        }
    }

    private void upload() {
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            // The content length is fixed in advance, so the stream has to supply exactly length
            // bytes.
            connection.setFixedLengthStreamingMode(length);
            try (OutputStream out = connection.getOutputStream()) {
                byte[] buf = new byte[8192];
                // Stops at end of stream, on a read that returns 0 bytes, or as soon as cancel has
                // set the flag.
                for (int n; !cancelled && (n = input.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            int code = connection.getResponseCode();
            if (cancelled) {
                return;
            }
            if (code == HttpURLConnection.HTTP_OK) {
                // The reply stream is closed as soon as onResponse returns, so the listener must
                // read it within that call.
                try (InputStream reply = connection.getInputStream()) {
                    listener.onResponse(reply);
                }
            } else {
                listener.onError(code);
            }
        } catch (IOException e) {
            if (!cancelled) {
                listener.onError(HttpClient.ERROR_NETWORK);
            }
        }
    }
}
