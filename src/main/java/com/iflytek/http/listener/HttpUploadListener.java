/*
 * At most one of these is called per upload, on the thread that ran it.
 */
package com.iflytek.http.listener;

import java.io.InputStream;

/**
 * Result of an {@link com.iflytek.http.HttpUploadTask}.
 */
public interface HttpUploadListener {

    void onError(int errorCode);

    /** The server's reply to the upload. */
    void onResponse(InputStream input);
}
