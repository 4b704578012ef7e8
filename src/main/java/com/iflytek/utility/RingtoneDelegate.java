/*
 * A single lazily made instance sets a ringtone or notification sound in one of three ways:
 * through RingtoneManager, by direct media-store and settings writes, or through the manager
 * followed by a vendor's own setting. The vendor methods differ only in the code they pass to
 * setForVendor, which picks the vendor calls.
 */
package com.iflytek.utility;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 铃声设置的几种途径。ringtoneType为true时设来电铃声，否则设短信通知铃声；返回1成功，2失败。
 */
class RingtoneDelegate {

	private static RingtoneDelegate sInstance;

	/**
	 * The context is not used; every caller gets the same instance.
	 */
	static synchronized RingtoneDelegate getInstance(Context ctx) {
		if (sInstance == null)
			sInstance = new RingtoneDelegate();
		return sInstance;
	}

	/** 写入媒体库并经RingtoneManager设置 */
	int setRingtoneViaManager(Context ctx, String title, String path, long duration, boolean ringtoneType) {
		return RingtoneHelper.insertAudioFile(ctx, title, path, duration, managerType(ringtoneType));
	}

	/** 写入外部媒体库后直接写系统设置 */
	int setRingtoneFallback(Context ctx, String title, String path, long duration, boolean ringtoneType) {
		return new LegacyRingtoneWriter().setRingtoneLegacy(ctx, title, path, duration,
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString(), ringtoneType);
	}

	/** 魅族：按机型的铃声类型 */
	int setRingtoneMeizu(Context ctx, String title, String path, long duration, boolean ringtoneType) {
		return setForVendor(ctx, title, path, duration, ringtoneType, 1);
	}

	/** 酷派：各情景模式 */
	int setRingtoneCoolpad(Context ctx, String title, String path, long duration, boolean ringtoneType) {
		return setForVendor(ctx, title, path, duration, ringtoneType, 2);
	}

	/** 宇龙：SystemManager */
	int setRingtoneYulong(Context ctx, String title, String path, long duration, boolean ringtoneType) {
		return setForVendor(ctx, title, path, duration, ringtoneType, 3);
	}

	/** OPhone：情景模式（Settings$Profile） */
	int setRingtoneOPhone(Context ctx, String title, String path, long duration, boolean ringtoneType) {
		return setForVendor(ctx, title, path, duration, ringtoneType, 4);
	}

	private static int managerType(boolean ringtoneType) {
		return ringtoneType ? RingtoneManager.TYPE_RINGTONE : RingtoneManager.TYPE_NOTIFICATION;
	}

	/**
	 * 先经RingtoneManager设置，再把同一铃声写入厂商的设置；厂商的类或方法不存在时返回2。
	 */
	private int setForVendor(Context ctx, String title, String path, long duration,
			boolean ringtoneType, int vendor) {
		// Vendor settings are written only after the standard setting has succeeded. Its failure
		// code is returned unchanged.
		int result = setRingtoneViaManager(ctx, title, path, duration, ringtoneType);
		if (result != 1)
			return result;
		// The URI is read back from RingtoneManager, so the vendor setting receives whatever the
		// standard setting now holds.
		Uri uri = RingtoneManager.getActualDefaultRingtoneUri(ctx, managerType(ringtoneType));
		try {
			if (vendor == 1) {
				if (ringtoneType)
					RingtoneHelper.setDefaultRingtoneByModel(ctx, uri);
				else
					RingtoneHelper.setSystemMessageRingtone(ctx, uri);
			} else if (vendor == 2) {
				if (ringtoneType)
					RingtoneHelper.setCoolpadPhoneMusic(ctx, uri);
				else
					RingtoneHelper.setCoolpadSmsMusic(ctx, uri);
			} else if (vendor == 3) {
				// Code 3 passes the file path for calls but the URI for messages.
				if (ringtoneType)
					RingtoneHelper.setPhoneRingSound(ctx, path);
				else
					RingtoneHelper.setYulongSmsMusic(ctx, uri);
			} else if (ringtoneType) {
				RingtoneHelper.setProfileRingtone(ctx.getContentResolver(), uri);
			} else {
				RingtoneHelper.setProfileMessageAlert(ctx, uri);
			}
		} catch (Exception e) {
			// Any failure in the vendor step, including a vendor class or method that this phone
			// lacks, gives 2. The standard setting from the first step stays in place.
			e.printStackTrace();
			return 2;
		}
		return 1;
	}
}
