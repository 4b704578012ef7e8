/*
 * Wraps HttpURLConnection for two flows. request leads to execute, which sends the constructor's
 * body when there is one, copies a 200 reply into the caller's buffer and then calls
 * handleResponse. download runs on the caller's thread and counts bytes in transferred, so a
 * broken stream can resume with a Range header. The volatile cancelled flag, set by cancel from
 * any thread, stops both flows and silences later callbacks.
 */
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

        void onResponseInfo(String url, long length, String contentType);

        void onRequestCompleted();

        /** Called once the whole reply is in the buffer. */
        default void handleResponse() {
            // Override this to consume the buffer; the default only signals completion.
            onRequestCompleted();
        }
    }

    /** Told after each block of a download is in the buffer. */
    public interface StatusListener {
        void onDataReady();
    }

    /** Told the bytes of a download received so far. */
    public interface TransferListener {
        void onTransferred(long currentLength);
    }

    protected final Context context;

    private final byte[] body;

    private String url;

    private ByteArrayOutputStream output;

    private ResponseListener listener;

    private HttpURLConnection connection;

    private volatile boolean cancelled;

    /**
     * In milliseconds, used as both the connect timeout and the read timeout.
     */
    private long timeout = 30000;

    private int responseCode = -1;

    private StatusListener statusListener;

    private TransferListener transferListener;

    private boolean resumable;

    /**
     * Also stays -1 when the server sends no length, and then a stream that closes early is not
     * noticed.
     */
    private long contentLength = -1;

    /** Bytes of the current download received so far. */
    private long transferred;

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

    /** Off Wi-Fi the connection is slower, so the timeouts are doubled. */
    public void setNotWifi(boolean notWifi) {
        // Overwrites any value set by setTimeout.
        timeout = notWifi ? 60000 : 30000;
    }

    /** A broken download picks up where it stopped (HTTP Range) instead of failing. */
    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setTransferListener(TransferListener transferListener) {
        this.transferListener = transferListener;
    }

    /** Total size of the file being downloaded, -1 while unknown. */
    public long getContentLength() {
        return contentLength;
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
            // syncMode is static, so the switch applies to every client at once.
            new Thread(this::execute, "HttpClient").start();
        }
    }

    /**
     * Downloads {@code url} on the calling thread, block by block into {@code output}, telling the
     * status and transfer listeners after each block; a resumable download that breaks asks for
     * the rest (up to 3 times) and fails only when that is refused.
     */
    public void download(String url, ByteArrayOutputStream output, ResponseListener listener) {
        this.url = url;
        this.output = output;
        this.listener = listener;
        // attempt counts failures, so a resumable download gets three retries after the first try,
        // four connections in all. A cancel ends the loop without any callback.
        for (int attempt = 0; !cancelled; attempt++) {
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout((int) timeout);
                connection.setReadTimeout((int) timeout);
                if (transferred > 0) {
                    // Example: after 500000 bytes the retry sends "bytes=500000-" and needs a 206
                    // reply. A 200 that ignores the range is reported as an error instead of being
                    // appended.
                    connection.setRequestProperty("Range", "bytes=" + transferred + "-");
                }
                responseCode = connection.getResponseCode();
                int expected = transferred > 0 ? HttpURLConnection.HTTP_PARTIAL : HttpURLConnection.HTTP_OK;
                if (responseCode != expected) {
                    onError(responseCode, url);
                    return;
                }
                if (contentLength < 0) {
                    // Taken from the first successful reply only; an unknown length (-1) is asked
                    // for again on each retry.
                    contentLength = connection.getContentLengthLong();
                    listener.onResponseInfo(url, contentLength, connection.getContentType());
                }
                try (InputStream in = connection.getInputStream()) {
                    byte[] buf = new byte[8192];
                    // The read happens before the cancelled check, so a block read after cancel is
                    // discarded.
                    for (int n; (n = in.read(buf)) > 0 && !cancelled; ) {
                        output.write(buf, 0, n);
                        transferred += n;
                        statusListener.onDataReady();
                        transferListener.onTransferred(transferred);
                    }
                }
                if (contentLength >= 0 && transferred < contentLength && !cancelled) {
                    // An early close becomes an IOException, so the retry resumes from
                    // transferred.
                    throw new IOException("connection closed at " + transferred + " of " + contentLength);
                }
                connection.disconnect();
                if (!cancelled) {
                    listener.onRequestCompleted();
                }
                return;
            } catch (IOException e) {
                if (!resumable || attempt >= 3) {
                    onError(ERROR_NETWORK, url);
                    return;
                }
            }
        }
    }

    public void cancel() {
        cancelled = true;
        // The field is copied because download may replace the connection. Disconnecting breaks a
        // blocked read, and onError then stays silent because cancelled is set.
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    protected void execute() {
        try {
            // A body decides the method: doOutput makes HttpURLConnection send a POST, and
            // otherwise it sends a GET.
            if (connect(body != null)) {
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    readResponse();
                } else {
                    onError(responseCode, url);
                }
            }
        } catch (IOException e) {
            // Read failures also land here, so the buffer may hold part of a reply when the error
            // is reported.
            onError(ERROR_NETWORK, url);
        }
    }

    /** Opens the connection, posting the body when {@code post}; false once cancelled. */
    protected boolean connect(boolean post) throws IOException {
        // A cancel before connecting skips the exchange with no callback.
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
        // Called for every status, errors included, before execute decides what to do.
        listener.onResponseInfo(url, connection.getContentLengthLong(), connection.getContentType());
        return !cancelled;
    }

    /** Copies the reply (or the error reply) into the buffer, then hands it on. */
    protected void readResponse() throws IOException {
        // Error statuses come from the error stream, which can be null, hence the check.
        InputStream in = responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (in != null) {
            try {
                byte[] buf = new byte[8192];
                // cancelled is checked before each read, so nothing is read after a cancel.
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
        // Every error report passes through here, so once cancelled the listener hears nothing.
        if (!cancelled) {
            listener.onRequestError(errorCode, message);
        }
    }
}
