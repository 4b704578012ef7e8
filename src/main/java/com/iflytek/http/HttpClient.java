package com.iflytek.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP exchange on its own thread (or on the caller's when {@link #syncMode} is set): posts
 * the body if there is one, writes the reply into the caller's buffer and reports to the listener.
 */
public class HttpClient {

    /** Error code for a connection or transfer failure. */
    public static final int ERROR_NETWORK = 1;

    /** Run requests on the calling thread instead of a new one. */
    public static boolean syncMode = false;

    public interface ResponseListener {
        void onRequestError(int errorCode, String urlPath);

        void onResponseInfo(String url, long length, String value);

        void onRequestCompleted();

        /** Called once the whole reply is in the buffer. */
        default void handleResponse() {
            onRequestCompleted();
        }
    }

    protected final Context context;

    private final byte[] body;

    private String url;

    private ByteArrayOutputStream output;

    private ResponseListener listener;

    private HttpURLConnection connection;

    private volatile boolean cancelled;

    private long timeout = 30000;

    private int responseCode = -1;

    public HttpClient(byte[] body, Context context) {
        this.body = body;
        this.context = context;
    }

    public HttpClient(Context context) {
        this(null, context);
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /** Starts the exchange; {@code body} is the one given at construction, which is what is sent. */
    public void request(String url, ByteArrayOutputStream output, ResponseListener listener, byte[] body) {
        this.url = url;
        this.output = output;
        this.listener = listener;
        if (syncMode) {
            execute();
        } else {
            new Thread(this::execute, "HttpClient").start();
        }
    }

    public void cancel() {
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    protected void execute() {
        try {
            if (connect(body != null)) {
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    readResponse();
                } else {
                    onError(responseCode, url);
                }
            }
        } catch (IOException e) {
            onError(ERROR_NETWORK, url);
        }
    }

    /** Opens the connection, posting the body when {@code post}; false once cancelled. */
    protected boolean connect(boolean post) throws IOException {
        if (cancelled) {
            return false;
        }
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout((int) timeout);
        connection.setReadTimeout((int) timeout);
        if (post) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                if (body != null) {
                    out.write(body);
                }
            }
        }
        responseCode = connection.getResponseCode();
        listener.onResponseInfo(url, connection.getContentLengthLong(), connection.getContentType());
        return !cancelled;
    }

    /** Copies the reply (or the error reply) into the buffer, then hands it on. */
    protected void readResponse() throws IOException {
        InputStream in = responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (in != null) {
            try {
                byte[] buf = new byte[8192];
                for (int n; !cancelled && (n = in.read(buf)) > 0; ) {
                    output.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
        }
        connection.disconnect();
        if (!cancelled) {
            listener.handleResponse();
        }
    }

    protected void onError(int errorCode, String message) {
        if (!cancelled) {
            listener.onRequestError(errorCode, message);
        }
    }
}
