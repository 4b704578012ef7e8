/*
 * One instance keeps the system ConnectivityManager obtained from the application context.
 * getActiveNetwork filters out networks that exist but are not connected, and the public getters
 * and APNMgr build on it. getDefaultProxy is passed through unchanged.
 */
package com.iflytek.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ProxyInfo;

/**
 * The phone's active data connection, read from ConnectivityManager.
 */
public class ConnectivityHelper {

	private static ConnectivityHelper instance;

	private final ConnectivityManager manager;

	private ConnectivityHelper(Context context) {
		manager = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public static synchronized ConnectivityHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ConnectivityHelper(context);
		}
		return instance;
	}

	/** The connected network, null when there is none. */
	NetworkInfo getActiveNetwork() {
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A known but disconnected network, e.g. Wi-Fi while it is still connecting, counts as
		// none.
		return info != null && info.isConnected() ? info : null;
	}

	ProxyInfo getDefaultProxy() {
		return manager.getDefaultProxy();
	}

	/** ConnectivityManager's type of the connected network (1 for Wi-Fi), -1 when offline. */
	public int getNetworkType() {
		NetworkInfo info = getActiveNetwork();
		return info == null ? -1 : info.getType();
	}

	public static boolean isNetworkAvailable(Context context) {
		// Any connected network counts, whatever its type.
		return getInstance(context).getActiveNetwork() != null;
	}
}
