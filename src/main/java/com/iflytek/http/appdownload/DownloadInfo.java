/*
 * Plain holder that AppDownloadManager fills and hands to a DownloadTask.
 */
package com.iflytek.http.appdownload;

/**
 * One file to download: what it is, where it comes from and goes, and how far it got.
 */
public class DownloadInfo {
    /** Id of the app the file installs; null for the client's own upgrade. */
    public String appId;
    public String name;
    public String url;
    /**
     * Absolute path of the .apk under the app's Downloads folder.
     */
    public String filePath;
    /** Who asked for it; "kuringapp" downloads are also reported by broadcast. */
    public String source;
    /** 0 done, 2 downloading, 3 cancelled, -1 failed. */
    public int status;
}
