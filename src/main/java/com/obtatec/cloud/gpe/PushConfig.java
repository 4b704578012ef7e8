/*
 * Chooses the server endpoint set and the logging mode from marker files in the root of external
 * storage. The runtime flag is computed once, when the class loads, and the static block picks the
 * config URL and host list from it. initialize is called from PushService.onCreate. It resets the
 * pressure-test flag, sets up Logger, applies the broadcast-log, file-log and pressure-test
 * markers in that order, and then logs a one-line description of the build.
 */
package com.obtatec.cloud.gpe;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.obtatec.cloud.gpe.utils.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PushConfig {

    private static final String TAG = Logger.TAG_PREFIX + "Config";

    // push1234567890prod (PRO)
    // push1234567890test (TEST)
    // push1234567890dev (DEVELOP)
    // push1234567890pressure (YA CE)
    // push1234567890savelog (Log)
    // push1234567890broadcast (Observer broadcast)

    public static boolean pressureTest = false;

    private static final String[] PRODUCTION_HOSTS = { "203.0.113.1", };

    private static final String[] TEST_HOSTS = { "203.0.113.2", "203.0.113.3", };

    private static final String[] DEVELOP_HOSTS = { "203.0.113.4", };

    /**
     * This initializer is placed before the static block, so runtimeFlag is already set when the
     * switch below reads it.
     */
    public static final RuntimeFlag runtimeFlag = detectRuntimeFlag();

    public static final String serverUrl;
    public static final String[] serverHosts;

    static {
        // Runs once per process. serverUrl and serverHosts are assigned through locals because a
        // blank final static field can only be assigned once.
        Log.i(TAG, "RuntimeFlag: " + runtimeFlag);

        String serverUrl_ = null;
        String[] serverHosts_ = null;
        // PRODUCT has no case of its own, so it falls to default together with any other flag
        // value.
        switch (runtimeFlag) {
            case TEST:
                serverUrl_ = "https://t-push.example/nds/config.do";
                serverHosts_ = TEST_HOSTS;
                break;
            case DEVELOP:
                serverUrl_ = "https://203.0.113.4/nds/config.do";
                serverHosts_ = DEVELOP_HOSTS;
                break;
            default:
                serverUrl_ = "https://push.example/nds/config.do";
                serverHosts_ = PRODUCTION_HOSTS;
                break;
        }
        serverUrl = serverUrl_;
        serverHosts = serverHosts_;
    }

    /**
     * Checks the marker files in a fixed order (prod, test, dev), and the first one found wins. If
     * both the test and dev markers exist, the result is TEST. With no marker, or with storage not
     * mounted, the result is PRODUCT.
     */
    private static final RuntimeFlag detectRuntimeFlag() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            final File external = Environment.getExternalStorageDirectory();
            File target = new File(external, "push1234567890prod");
            if (target.exists()) {
                return RuntimeFlag.PRODUCT;
            }

            target = new File(external, "push1234567890test");
            if (target.exists()) {
                return RuntimeFlag.TEST;
            }

            target = new File(external, "push1234567890dev");
            if (target.exists()) {
                return RuntimeFlag.DEVELOP;
            }
        } else {
            return RuntimeFlag.PRODUCT;
        }

        return RuntimeFlag.PRODUCT;
    }

    /**
     * Builds a line such as "GPE[VERSION NAME: 1.0, RUNTIME FLAG: TEST]". If either system lookup
     * throws, the catch leaves the version as "unknown version", and the finally block still fixes
     * both final values.
     */
    private static final String buildDeviceInfo(Context context, boolean isGpe) {
        // IMEI/IMSI
        final String deviceString;
        final String versionName;
        final String flagString;

        flagString = runtimeFlag.toString();

        String deviceId = "";
        String versionName_ = "unknown version";
        try {
            final TelephonyManager telphonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telphonyManager.getDeviceId();
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName_ = packageInfo.versionName;
        } catch (Throwable t) {
            deviceId = "";
        } finally {
            deviceString = deviceId;
            versionName = versionName_;
        }

        final StringBuilder sb = new StringBuilder(70);
        sb.append(isGpe ? "GPE" : "SDK");
        // The IMEI stays out of the line: it may go to a broadcast or a shared log file.
        sb.append("[").append("VERSION NAME: ").append(versionName)
                .append(", RUNTIME FLAG: ").append(flagString).append("]");
        return sb.toString();
    }

    /**
     * isGpe is true only when running inside the standalone package; any other host package counts
     * as the SDK.
     */
    public static final void initialize(Context context) {

        final boolean isGpe = "com.obtatec.cloud.gpe".equals(context.getPackageName());

        // The flag is cleared on every call, so a pressure marker that has been removed stops
        // applying the next time initialize runs.
        pressureTest = false;
        Logger.init(context);
        Logger.setTagPrefix(isGpe ? "PUSH." : "PUSH.SDK.");

        // Without mounted storage none of the marker checks run, and Logger keeps the settings
        // that init and setTagPrefix gave it.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            final File external = Environment.getExternalStorageDirectory();
            saveBroadcastLog(external);
            saveFileLog(context, external, isGpe);
            // Runs after the two log checks so that a pressure marker turns off both outputs even
            // when their markers are also present.
            checkPressureTest(external);
        } else {
            Log.i(TAG, "Sdcard is not mount.");
        }

        Logger.print(TAG, buildDeviceInfo(context, isGpe));
        Logger.warn("");
    }

    /**
     * The marker is used as a directory: the log file is created inside it under the name from
     * createLogFileName, and the level is set to 0.
     */
    private static void saveFileLog(Context context, File external, boolean isGpe) {
        File fileLog = new File(external, "push1234567890savelog");
        if (fileLog.exists()) {
            Log.i(TAG, "Need save log.");
            Logger.setFileLogEnabled(true);
            Logger.setLogFilePath(new File(fileLog, createLogFileName(context, isGpe)).getPath());
            Logger.setLevel(0);
        } else {
            Log.i(TAG, "fileLog is not exists.");
        }
    }

    private static void saveBroadcastLog(File external) {
        File broadcastLog = new File(external, "push1234567890broadcast");
        if (broadcastLog.exists()) {
            Log.i(TAG, "Need broadcast log.");
            Logger.setBroadcastLogEnabled(true);
            Logger.setLevel(0);
        } else {
            Log.i(TAG, "broadcastLog is not exists.");
        }
    }

    /**
     * Produces "GPE.<stamp>.txt" for the standalone package, or "SDK.<package name>.<stamp>.txt"
     * otherwise. The stamp uses the pattern yyyy_MM_dd_HH_mm_ss, so each initialize within a
     * different second gets a new file.
     */
    private static String createLogFileName(Context context, boolean isGpe) {
        StringBuilder sb = new StringBuilder();
        if (isGpe) {
            sb.append("GPE.");
        } else {
            sb.append("SDK.");
            sb.append(context.getPackageName());
            sb.append(".");
        }

        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
        final String date = sdf.format(Calendar.getInstance().getTime());

        sb.append(date);
        sb.append(".txt");

        return sb.toString();
    }

    /**
     * Only sets state when the marker exists. Its disabling overrides anything the earlier checks
     * in initialize enabled.
     */
    private static void checkPressureTest(File external) {
        File pressure = new File(external, "push1234567890pressure");
        if (pressure.exists()) {
            pressureTest = true;
            Log.i(TAG, "This is a pressure test version!");
            Logger.setBroadcastLogEnabled(false);
            Logger.setFileLogEnabled(false);
        } else {
            Log.i(TAG, "pressure is not exists.");
        }
    }
}
