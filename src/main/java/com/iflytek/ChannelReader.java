/*
 * Reads the build channel from the installed APK. It opens the APK as a zip, takes the first entry
 * whose name begins with "c_" or "META-INF/c_", and returns that name with the prefix stripped.
 * Once opened, the zip is closed whatever happens, and an I/O failure or a missing entry gives
 * null.
 */
package com.iflytek;

import android.content.Context;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 读取apk文件中的渠道参数
 **/
public class ChannelReader {
    /**
     * get channel name from the name of a ZipEntry in apk
     * 
     * @param context
     * @return null indicates channel not found
     */
    public static String readChannelFromApk(Context context) {
        String channel = null;
        // sourceDir is the path of the installed base APK, which is read here as an ordinary zip
        // file.
        String apkPath = context.getApplicationInfo().sourceDir;
        ZipFile apkZip = null;
        String entryName = null;
        try {
            apkZip = new ZipFile(apkPath);

            // look for channel ZipEntry
            Enumeration<?> entries = apkZip.entries();
            while (entries.hasMoreElements()) {
                entryName = ((ZipEntry) entries.nextElement()).getName();
                // The scan stops at the first match in the zip's entry order, so any later channel
                // entry is ignored.
                if (entryName.startsWith("c_")
                        || entryName.startsWith("META-INF/c_")) {
                    break;
                }
                // Reset so that running off the end of the entries leaves null rather than the
                // last entry's name.
                entryName = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (apkZip != null) {
                    apkZip.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 去掉前缀得到渠道号
        try {
            // Example: "META-INF/c_a_b_c_d_e" yields "a_b_c_d_e", the five-part form that
            // AppConfig.applyChannel splits.
            if (entryName == null) {
                channel = null;
            } else if (entryName.startsWith("c_")) {
                channel = entryName.substring("c_".length());
            } else if (entryName.startsWith("META-INF/c_")) {
                channel = entryName.substring("META-INF/c_".length());
            }
        } catch (Exception e) {
            channel = null;
            e.printStackTrace();
        }
        return channel;

    }

}
