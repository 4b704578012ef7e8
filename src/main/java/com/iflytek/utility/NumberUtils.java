/*
 * Parses integer text into an int with a fallback value.
 */
package com.iflytek.utility;

/**
 * Number parsing that never throws.
 */
public class NumberUtils {

    /** The integer in {@code text} (surrounding spaces ignored), 0 when there is none. */
    public static int parseInt(String text) {
        return parseInt(text, 0);
    }

    /**
     * Null, text that is not an integer after trimming (such as "4.2"), or a number outside the
     * int range gives defaultValue; " 42 " gives 42.
     */
    public static int parseInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
