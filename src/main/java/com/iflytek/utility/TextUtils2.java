/*
 * Null-safe emptiness checks for strings, and newline unescaping.
 */
package com.iflytek.utility;

/**
 * 字符串判空与格式化。
 */
public class TextUtils2 {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /** 服务器文本中的转义换行（\n）换成真正的换行。 */
    public static String formatText(String text) {
        // Each backslash followed by n, two characters, becomes one newline character; null stays
        // null.
        return text == null ? null : text.replace("\\n", "\n");
    }
}
