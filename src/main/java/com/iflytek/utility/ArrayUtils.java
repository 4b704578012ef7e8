/*
 * Gives an array's length with null counted as 0, so callers can loop without a null check.
 */
package com.iflytek.utility;

public class ArrayUtils {

    /** 数组长度，null 为 0。 */
    public static int length(Object[] array) {
        return array == null ? 0 : array.length;
    }
}
