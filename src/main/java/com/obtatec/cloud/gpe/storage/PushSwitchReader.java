/*
 * Reads push-notification switches from a settings content provider, trying each address in URIS
 * in turn. querySwitch fetches the switch and dialog-shown-time values for one key, and
 * queryWithFallback moves to the next address only when a query throws. getPushState maps a
 * package's values to FIRST_TIME, OFF or ON, and isPushEnabled reads a global switch stored under
 * a fixed key.
 */
package com.obtatec.cloud.gpe.storage;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.obtatec.cloud.gpe.core.platform.model.PushState;
import com.obtatec.cloud.gpe.utils.Logger;

/**
 * 读取系统推送开关状态
 */
public class PushSwitchReader {

    private static final String TAG = PushSwitchReader.class.getSimpleName();

    // 依次尝试的推送开关Provider地址
    private static final String[] URIS = {"content://com.amigo.settings.NotifyPushProvider/pushapp",
            "content://com.obtatec.settings.NotifyPushProvider/pushapp"};

    private Context context;

    public PushSwitchReader(Context context) {
        // Only the application context is kept, so the reader does not hold on to the context
        // object passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * 查询给定应用的推送状态。
     *
     * @param packageName 应用的包名。
     * @return 返回该应用的推送状态。
     */
    public PushState getPushState(String packageName) {
        Logger.traceArgs(packageName);

        SwitchData switchData = queryWithFallback(packageName);
        Logger.debug(TAG, "data: " + switchData);
        // dlgShowTime is checked first, so switch 1 with dlgShowTime 0 still gives FIRST_TIME; a
        // missing row also counts as first time.
        if ((switchData == null) || (switchData.dlgShowTime == 0)) {
            return PushState.FIRST_TIME;
        } else if (switchData.switchValue == 0) {
            return PushState.OFF;
        } else {
            return PushState.ON;
        }
    }

    /**
     * 获取推送开关状态。
     *
     * @return 如果推送已开启，返回true；否则返回false。
     */
    public boolean isPushEnabled() {
        Logger.trace();

        // The global switch is looked up with a fixed key in the package column; no row, or every
        // address failing, reads as disabled.
        SwitchData switchData = queryWithFallback("notify_push_switch");
        Logger.debug(TAG, "data: " + switchData);
        if ((switchData != null) && (switchData.switchValue != 0)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null result because no row matched ends the search at once; only an exception moves on to
     * the next address, and null is returned when every address throws.
     */
    private SwitchData queryWithFallback(String key) {
        for (String uriStr : URIS) {
            try {
                SwitchData switchData = querySwitch(uriStr, key);
                return switchData;
            } catch (Exception ignore) {
                Logger.traceArgs("" + ignore);
            }
        }

        return null;
    }

    private SwitchData querySwitch(String uriStr, String packageName) {
        Logger.traceArgs(packageName + ", " + uriStr);

        Uri uri = Uri.parse(uriStr);
        String[] projection = {"switch", "dlg_show_time"};
        String selection = "package=?";
        String[] selectionArgs = {packageName};

        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
        if (cursor == null) {
            // A null cursor is turned into an exception so queryWithFallback tries the next
            // address.
            throw new RuntimeException("Cursor is null!");
        }

        try {
            if (cursor.moveToFirst()) {
                SwitchData switchData = new SwitchData();
                // Indices 0 and 1 follow the projection order, switch then dlg_show_time; only the
                // first row is read.
                switchData.dlgShowTime = cursor.getInt(1);
                switchData.switchValue = cursor.getInt(0);

                return switchData;
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }
    }
}
