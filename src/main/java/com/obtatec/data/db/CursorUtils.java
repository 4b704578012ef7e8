/*
 * Closes a cursor when there is one and swallows any exception from close(), so it can be called
 * from a finally block, even with null.
 */
package com.obtatec.data.db;

import android.database.Cursor;

public class CursorUtils {

    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ignore) {
            }
        }
    }
}
