/*
 * Answers device questions from the phone: the IMEI from the telephony service, the installed
 * version code from the package manager, and the Android release string; each read that can fail
 * gives an empty or zero value instead of throwing.
 */
package com.obtatec.cloud.gpe.impl.android;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obtatec.cloud.gpe.core.platform.DeviceInfo;

/**
 * The phone's IMEI, the app's version code and the system version.
 */
public class PhoneInfo implements DeviceInfo {

    private final Context context;

    public PhoneInfo(Context context) {
        this.context = context;
    }

    /** "" where the IMEI can't be read (no phone, or no permission). */
    @Override
    public String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public int getClientVersion() {
        try {
            // Any failure, such as the package info not being found, gives 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public boolean isSvDisabled() {
        // True only when the release string is null or empty.
        return TextUtils.isEmpty(getSv());
    }

    @Override
    public String getSv() {
        return Build.VERSION.RELEASE;
    }
}
