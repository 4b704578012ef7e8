package com.obtatec.appupgrade.common;

import activity.iflytek.com.commonlib.util.PackageUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Replacement of the upgrade SDK's client (outside code that can't be had). It asks the upgrade
 * server named by the system property {@code appupgrade.server} for the newest version of a
 * package ({@code GET <server>/check?package=...}, JSON with version, force, size, notes, url),
 * compares it with the installed version, downloads the package file with progress and hands it to
 * Android's package installer. Callbacks reach the listener on the main thread:
 * state 1 newer version, 2 no newer version, 3 download complete; errors 100 network, 101 no
 * storage, 104 already upgrading, 105 no local file, 106 bad file, 109 write error.
 */
public class UpgradeClient {

    public interface Listener {
        /** download progress: total bytes, bytes so far, package */
        void onProgress(int total, int progress, String appInfo);

        /** state change of the package */
        void onStateChanged(int state, String appInfo);

        /** error of the package */
        void onError(int error, String appInfo);
    }

    public static final String SERVER_PROPERTY = "appupgrade.server";

    private final Handler main = new Handler(Looper.getMainLooper());
    private Listener listener;
    private Context context;
    private String packageName;

    private volatile JSONObject release;
    private volatile boolean downloading;
    private File file;

    /** registers the listener for the package */
    public void register(Listener listener, Context context, String packageName) {
        this.listener = listener;
        this.context = context;
        this.packageName = packageName;
    }

    /** whether the found version must be installed */
    public boolean isForce() {
        return release != null && release.getBooleanValue("force");
    }

    /** size in bytes of the found version's file */
    public long getSize() {
        return release == null ? 0 : release.getLongValue("size");
    }

    /** name of the found version */
    public String getVersionName() {
        return release == null ? null : release.getString("version");
    }

    /** release notes of the found version */
    public String getReleaseNotes() {
        return release == null ? null : release.getString("notes");
    }

    /** the check; the caller's silent and auto flags change nothing here, the caller handles them */
    public Runnable checkTask(boolean silent, boolean auto) {
        return new Runnable() {
            @Override
            public void run() {
                if (downloading) {
                    error(104);
                    return;
                }
                try {
                    String url = System.getProperty(SERVER_PROPERTY) + "/check?package=" + packageName;
                    JSONObject found = JSONObject.parseObject(new String(get(url, null), "UTF-8"));
                    String installed = PackageUtil.getAppVersionName(context);
                    boolean newer = found != null && found.getString("version") != null
                            && compare(found.getString("version"), installed) > 0;
                    release = newer ? found : null;
                    state(newer ? 1 : 2);
                } catch (IOException e) {
                    error(100);
                }
            }
        };
    }

    /** the download of the found version; stops quietly when its thread is interrupted */
    public Runnable downloadTask() {
        return new Runnable() {
            @Override
            public void run() {
                JSONObject found = release;
                File dir = context.getExternalFilesDir(null);
                if (dir == null) {
                    error(101);
                    return;
                }
                downloading = true;
                File target = new File(dir, packageName + "-" + found.getString("version") + ".apk");
                try {
                    byte[] data = get(found.getString("url"), target);
                    if (data == null) {
                        target.delete();
                        return;
                    }
                    if (target.length() != found.getLongValue("size")) {
                        target.delete();
                        error(106);
                        return;
                    }
                    file = target;
                    state(3);
                } catch (WriteException e) {
                    target.delete();
                    error(109);
                } catch (IOException e) {
                    target.delete();
                    error(100);
                } finally {
                    downloading = false;
                }
            }
        };
    }

    /** the install of the downloaded file through Android's package installer */
    public Runnable installTask(final Activity activity, final int requestCode) {
        return new Runnable() {
            @Override
            public void run() {
                if (file == null || !file.exists()) {
                    error(105);
                    return;
                }
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.startActivityForResult(intent, requestCode);
                    }
                });
            }
        };
    }

    private static final class WriteException extends IOException {
    }

    /**
     * Reads the URL: into memory when target is null, else into the file with progress. Returns
     * null when the thread was interrupted.
     */
    private byte[] get(String url, File target) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (conn.getResponseCode() != 200) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out;
            try {
                out = target == null ? new ByteArrayOutputStream() : new FileOutputStream(target);
            } catch (IOException e) {
                throw new WriteException();
            }
            try {
                byte[] buf = new byte[8192];
                int done = 0;
                for (int n; (n = in.read(buf)) > 0; ) {
                    if (Thread.currentThread().isInterrupted()) {
                        return null;
                    }
                    try {
                        out.write(buf, 0, n);
                    } catch (IOException e) {
                        throw new WriteException();
                    }
                    if (target != null && (total <= 0 || (done + n) * 100L / total != done * 100L / total)) {
                        progress(total, done + n);
                    }
                    done += n;
                }
            } finally {
                out.close();
            }
            return target == null ? ((ByteArrayOutputStream) out).toByteArray() : new byte[0];
        } finally {
            conn.disconnect();
        }
    }

    /** compares dotted version names by their numbers: "1.10" is newer than "1.9" */
    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private void state(final int state) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStateChanged(state, packageName);
            }
        });
    }

    private void error(final int error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error, packageName);
            }
        });
    }

    private void progress(final int total, final int done) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(total, done, packageName);
            }
        });
    }
}
