/*
 * Keeps a folder of files below a byte limit. setMaxSize adds up the sizes of the plain files
 * directly in the folder and deletes them, oldest modified first, until the total fits. remove
 * deletes one file by its path relative to the folder.
 */
package com.iflytek.utility;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A folder of cached files, each under its path relative to the folder, kept below a size limit
 * by dropping the least recently written files first.
 */
public class DiskCache {

    private final File dir;

    /** How the files are kept; 1 keeps them until the size limit drops them. */
    private int mode;

    public DiskCache(File dir) {
        this.dir = dir;
    }

    /** Sets the size limit in bytes and drops the oldest files until the folder is within it. */
    public void setMaxSize(long maxSize) {
        // Only plain files at the top level count: subfolders are neither summed nor deleted. A
        // folder that cannot be listed is left as it is.
        File[] files = dir.listFiles(File::isFile);
        if (files == null) {
            return;
        }
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        // Example: files of 40, 30 and 50 bytes, oldest first, with a limit of 60: the total of
        // 120 drops to 80 and then to 50, so the two oldest files go.
        for (int i = 0; size > maxSize && i < files.length; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Deletes the file at {@code key}, a path relative to the folder. */
    public void remove(String key) {
        new File(dir, key).delete();
    }
}
