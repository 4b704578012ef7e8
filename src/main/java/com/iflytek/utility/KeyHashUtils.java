/*
 * Turns a cache key into a fixed-length hex name, with a fallback when MD5 is not available.
 */
package com.iflytek.utility;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class KeyHashUtils {

    /** A file-name-safe name for {@code key}: the hex MD5 of its UTF-8 bytes. */
    public static String toHashName(String key) {
        try {
            StringBuilder hex = new StringBuilder();
            // A null key hashes as the text "null". Each of the 16 digest bytes becomes two hex
            // digits, giving 32 characters.
            for (byte b : MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Without MD5 the name is the decimal String hashCode, which may be negative and can
            // be the same for two keys.
            return String.valueOf(String.valueOf(key).hashCode());
        }
    }
}
