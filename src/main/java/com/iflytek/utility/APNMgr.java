/*
 * Reports what kind of connection is in use. getCurrentApn reads the active network and the
 * default proxy from ConnectivityHelper and packs them into an ApnInfo, and getNetworkType derives
 * WIFI, NET or WAP from that. One instance holds the application context.
 */
package com.iflytek.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ProxyInfo;

/**
 * The access point of the mobile connection: its name (the connection's extra info) and the
 * proxy it goes through (WAP access points have one).
 */
public class APNMgr {

	public enum NetworkType {
		WIFI, NET, WAP
	}

	public static class ApnInfo {
		private final String apnName;
		private final String proxyHost;
		private final int proxyPort;

		ApnInfo(String apnName, String proxyHost, int proxyPort) {
			this.apnName = apnName;
			this.proxyHost = proxyHost;
			this.proxyPort = proxyPort;
		}

		public String getApnName() {
			return apnName;
		}

		public String getProxyHost() {
			return proxyHost;
		}

		public int getProxyPort() {
			return proxyPort;
		}
	}

	private static APNMgr instance;

	private final Context context;

	private APNMgr(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized APNMgr getInstance(Context context) {
		if (instance == null) {
			instance = new APNMgr(context);
		}
		return instance;
	}

	/** The mobile connection's access point, with the proxy set for it; null on Wi-Fi or offline. */
	public ApnInfo getCurrentApn() {
		ConnectivityHelper helper = ConnectivityHelper.getInstance(context);
		NetworkInfo info = helper.getActiveNetwork();
		// Offline and every non-mobile network give null, so getNetworkType reports WIFI for both.
		if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return null;
		}
		ProxyInfo proxy = helper.getDefaultProxy();
		// Without a default proxy the host is null and the port is 0.
		return proxy == null ? new ApnInfo(info.getExtraInfo(), null, 0)
				: new ApnInfo(info.getExtraInfo(), proxy.getHost(), proxy.getPort());
	}

	public NetworkType getNetworkType() {
		ApnInfo apn = getCurrentApn();
		if (apn == null) {
			return NetworkType.WIFI;
		}
		// A proxy host marks WAP; e.g. a mobile connection with a proxy host on port 80 is WAP,
		// and the same connection without a proxy is NET.
		return apn.getProxyHost() != null ? NetworkType.WAP : NetworkType.NET;
	}
}
