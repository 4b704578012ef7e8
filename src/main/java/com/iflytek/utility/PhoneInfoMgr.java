/*
 * One lazily made, synchronized instance wraps the system TelephonyManager and reports the mobile
 * network type.
 */
package com.iflytek.utility;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The phone's radio, read from TelephonyManager.
 */
public class PhoneInfoMgr {

	private static PhoneInfoMgr instance;

	private final TelephonyManager telephony;

	private PhoneInfoMgr(Context context) {
		// The application context is used, so the instance, kept for the life of the process,
		// holds on to no activity. The context passed to later getInstance calls is ignored.
		telephony = (TelephonyManager) context.getApplicationContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static synchronized PhoneInfoMgr getInstance(Context context) {
		if (instance == null) {
			instance = new PhoneInfoMgr(context);
		}
		return instance;
	}

	/** TelephonyManager's NETWORK_TYPE_* of the mobile network. */
	public int getNetworkType() {
		return telephony.getNetworkType();
	}
}
