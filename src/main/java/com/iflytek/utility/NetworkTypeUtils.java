/*
 * Classifies the current connection. getNetworkType combines ConnectivityHelper's active type with
 * PhoneInfoMgr's radio type into 0 for wifi, 1 for 2G and 2 for 3G. getNetworkTypeName turns that
 * code into a label. getNetworkName returns "Wifi" or the current APN name from APNMgr. The isXxx
 * helpers check an APN name against fixed carrier lists, ignoring case.
 */
package com.iflytek.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

public class NetworkTypeUtils {

	/**
	 * 联通3G接入点名. [3gnet] [uninet]
	 */
	public static final String[] UNICOM_NET_APNS = { "3gnet", "uninet" };

	/**
	 * 联通3G WAP代理名. [3gwap] [uniwap]
	 */
	public static final String[] UNICOM_WAP_APNS = { "3gwap", "uniwap" };

	/**
	 * 移动NET接入点名. [cmnet]
	 */
	public static final String[] MOBILE_NET_APNS = { "cmnet" };

	/**
	 * 移动WAP代理名. [cmwap] 移动所有缺省WAP代理名
	 */
	public static final String[] MOBILE_WAP_APNS = { "cmwap" };

	/**
	 * 电信NET接入点名. [ctnet]
	 * 
	 */
	public static final String[] TELECOM_NET_APNS = { "ctnet" };

	/**
	 * 电信WAP代理名. [ctwap] 电信所有缺省WAP代理名
	 * 
	 */
	public static final String[] TELECOM_WAP_APNS = { "ctwap" };

	/**
	 * The index order must match getNetworkType's codes 0, 1 and 2.
	 */
	private static final String[] NETWORK_TYPE_NAMES = { "wifi", "2G", "3G" };

	public static final String getNetworkName(Context context) {
		ConnectivityHelper helper = ConnectivityHelper.getInstance(context);

		if (helper.getNetworkType() == ConnectivityManager.TYPE_WIFI) {
			return "Wifi";
		} else {
			APNMgr apnMgr = APNMgr.getInstance(context);
			APNMgr.ApnInfo apnInfo = apnMgr
					.getCurrentApn();

			if (apnInfo != null && apnInfo.getApnName() != null) {
				return  apnInfo.getApnName();
			}

			// A mobile connection whose APN name can't be read is also reported as "Wifi", and
			// NetworkUtils.isWifiConnected then counts it as wifi.
			return "Wifi";
		}
	}

	public static String getNetworkTypeName(Context context) {
		int networkType = NetworkTypeUtils.getNetworkType(context);
		// getNetworkType only returns 0, 1 or 2, so the index is always in range.
		return NETWORK_TYPE_NAMES[networkType];
	}

	public static final boolean isUnicomNet(String apnName) {
		return containsIgnoreCase(apnName, UNICOM_NET_APNS);
	}

	public static final boolean isUnicomWap(String apnName) {
		return containsIgnoreCase(apnName, UNICOM_WAP_APNS);
	}

	public static final boolean isMobileNet(String apnName) {
		return containsIgnoreCase(apnName, MOBILE_NET_APNS);
	}

	public static final boolean isMobileWap(String apnName) {
		return containsIgnoreCase(apnName, MOBILE_WAP_APNS);
	}

	public static final boolean isTelecomNet(String apnName) {
		return containsIgnoreCase(apnName, TELECOM_NET_APNS);
	}

	public static final boolean isTelecomWap(String apnName) {
		return containsIgnoreCase(apnName, TELECOM_WAP_APNS);
	}

	public static final boolean isWifi(String apnName) {
		return ("wifi".equalsIgnoreCase(apnName));
	}

	private static final boolean containsIgnoreCase(String str,
			String[] strArray) {
		boolean match = false;
		for (int i = 0; i < strArray.length; i++) {
			// The array element is the receiver, so a null apnName simply fails to match instead
			// of throwing.
			if (strArray[i].equalsIgnoreCase(str)) {
				match = true;
				break;
			}
		}
		return match;
	}

	public static int getNetworkType(Context context) {
		// 0:wifi;1:2G;2:3G
		int netWorkType = 1;

		// A null context skips every lookup and reports 1, the 2G bucket.
		if (context != null) {
			ConnectivityHelper netManager = ConnectivityHelper.getInstance(context);
			PhoneInfoMgr phoneMgr = PhoneInfoMgr.getInstance(context);
			int mState = netManager.getNetworkType();
			int nNetWorkType = phoneMgr.getNetworkType();

			if (mState == ConnectivityManager.TYPE_WIFI) {
				System.out.println("CONNECTED VIA WIFI");
				netWorkType = 0;
			} else {
				// The 3G bucket also takes LTE, EHRPD and HSPAP. Every other radio type, including
				// unknown ones, falls to 1.
				switch (nNetWorkType) {
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_LTE:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					// 3G
					netWorkType = 2;
					break;
				default:
					netWorkType = 1;
					break;
				}
			}
		}

		return netWorkType;
	}
}
