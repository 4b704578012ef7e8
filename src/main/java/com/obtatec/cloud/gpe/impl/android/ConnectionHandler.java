/*
 * Gives the push core its platform settings on Android and turns every network change broadcast
 * into a CONNECTIVITY_CHANGE event for the listener. Server hosts, the config URL and the local
 * address file come from the ServiceConfig. Network state, package name and time come from the
 * phone. getDefaultConfig and requestConfig both read whole streams through readAll, and both
 * return null instead of throwing when a file or the service fails.
 */
package com.obtatec.cloud.gpe.impl.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Base64;

import com.obtatec.cloud.gpe.core.EventListener;
import com.obtatec.cloud.gpe.core.EventType;
import com.obtatec.cloud.gpe.core.PushEvent;
import com.obtatec.cloud.gpe.core.platform.PlatformConfig;
import com.obtatec.cloud.gpe.impl.android.config.ServiceConfig;
import com.obtatec.cloud.gpe.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The platform config over the service's ServiceConfig and the phone's network; network changes
 * go to the event listener as CONNECTIVITY_CHANGE.
 */
public class ConnectionHandler extends BroadcastReceiver implements PlatformConfig {

    private static final String TAG = ConnectionHandler.class.getSimpleName();
    private final Context context;
    private final EventListener listener;
    private final ServiceConfig config;

    public ConnectionHandler(Context context, EventListener listener, ServiceConfig config) {
        this.context = context;
        this.listener = listener;
        this.config = config;
        // Registers itself at once, so the listener may get events as soon as the object exists.
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not read: any connectivity broadcast, whether the network came or went,
        // gives one event, and the listener must ask isNetworkAvailable for the state.
        listener.onEvent(new PushEvent(EventType.CONNECTIVITY_CHANGE));
    }

    @Override
    public boolean usesGpe() {
        // True only when the code runs inside the package com.obtatec.cloud.gpe itself.
        return "com.obtatec.cloud.gpe".equals(context.getPackageName());
    }

    /** The service name of the connection. */
    @Override
    public String getAccount() {
        return context.getPackageName();
    }

    @Override
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means there is no network at all, so the result is false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public String[] getWhiteList() {
        return new String[0];
    }

    @Override
    public byte[] decode(String body) {
        // A null body gives an empty array, never null; text that is not valid Base64 makes
        // Base64.decode throw IllegalArgumentException.
        return body == null ? new byte[0] : Base64.decode(body, Base64.DEFAULT);
    }

    @Override
    public long getTime() {
        return System.currentTimeMillis();
    }

    /** The local address file; "/sdcard" is the external storage. */
    @Override
    public byte[] getDefaultConfig() {
        String path = config.getLocalNdsFile();
        if (path == null) {
            return null;
        }
        // Maps the /sdcard/ prefix onto the real storage root: "/sdcard/push/nds.json" drops its
        // 8-character prefix and becomes "push/nds.json" under
        // Environment.getExternalStorageDirectory().
        if (path.startsWith("/sdcard/")) {
            path = new File(Environment.getExternalStorageDirectory(), path.substring(8)).getPath();
        }
        File file = new File(path);
        // A missing path or a directory gives null, the same as an unset path.
        if (!file.isFile()) {
            return null;
        }
        try {
            return readAll(new FileInputStream(file));
        } catch (IOException e) {
            Logger.debug(TAG, "Can't read " + path, e);
            return null;
        }
    }

    @Override
    public String[] getServerAddresses() {
        return config.getServerHosts();
    }

    /** Asks the config service (GET with the params); null when it can't be reached. */
    @Override
    public byte[] requestConfig(Map<String, String> params) {
        StringBuilder url = new StringBuilder(config.getConfigUrl());
        char separator = url.indexOf("?") < 0 ? '?' : '&';
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Keys and values are form-encoded in UTF-8, and a null value is sent as an empty
                // one, so {a=null} adds "a=".
                url.append(separator).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                separator = '&';
            }
            HttpURLConnection http = (HttpURLConnection) new URL(url.toString()).openConnection();
            http.setConnectTimeout(30000);
            http.setReadTimeout(30000);
            try {
                // Any status other than 200 gives null, the same as an IOException does; the body
                // is read only for 200.
                return http.getResponseCode() == 200 ? readAll(http.getInputStream()) : null;
            } finally {
                // Disconnect runs even when reading the body fails.
                http.disconnect();
            }
        } catch (IOException e) {
            Logger.debug(TAG, "Config service error", e);
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until read returns -1 (or 0), copying only the n bytes each read filled; the
            // stream is closed in every case, so callers hand it over.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
