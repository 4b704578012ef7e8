/*
 * Adds up a display width for each char of a text.
 */
package com.iflytek.utility;

/**
 * Length of a text as it shows: an ASCII character counts 1, any other (Chinese, full-width) 2.
 */
public class TextLengthUtil {

    public static int getCharLength(CharSequence text) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            // Each UTF-16 unit counts on its own, so "ab中" is 4, and a character outside the BMP,
            // made of two units, is 4.
            length += text.charAt(i) < 0x80 ? 1 : 2;
        }
        return length;
    }
}
