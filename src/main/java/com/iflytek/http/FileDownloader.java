/*
 * Only FileItem is declared: a source URL and a destination path, both final.
 */
package com.iflytek.http;

/**
 * Downloads of files to local paths.
 */
public class FileDownloader {

    /** A file to fetch: where from and where to. */
    public static class FileItem {
        public final String url;
        public final String path;

        public FileItem(String url, String path) {
            this.url = url;
            this.path = path;
        }
    }
}
