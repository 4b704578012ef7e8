/*
 * Picks the largest unit (B, KB, MB or GB, in powers of 1024) that the size reaches and prints one
 * decimal. The US locale makes the decimal mark always a dot.
 */
package activity.iflytek.com.jinlilib.util;

import java.util.Locale;

/**
 * 文件大小格式化
 */
public class FormatUtils {

    /** 字节数转为可读大小，如 1536 得 "1.5KB"，3145728 得 "3.0MB" */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024L * 1024) {
            // Rounding can print the next unit's threshold, for example 1048575 bytes gives
            // "1024.0KB".
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / (1024f * 1024));
        }
        return String.format(Locale.US, "%.1fGB", size / (1024f * 1024 * 1024));
    }
}
