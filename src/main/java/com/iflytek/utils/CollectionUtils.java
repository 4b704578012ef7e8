/*
 * Treats a null list and an empty list alike as empty.
 */
package com.iflytek.utils;

import java.util.List;

public class CollectionUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
