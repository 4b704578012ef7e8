/*
 * Closes a stream or other Closeable, doing nothing for null and ignoring an IOException from
 * close.
 */
package com.iflytek.utility;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    /** Closes {@code closeable} if there is one, ignoring any error. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
