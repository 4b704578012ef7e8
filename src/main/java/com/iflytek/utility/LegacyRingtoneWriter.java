/*
 * Sets the call or notification sound the old way. Any provider row for the file is replaced by
 * one flagged as ringtone or notification, and the new row's URI is written straight into the
 * matching system setting. Returns 1 on success, and 2 when the file is missing or the insert
 * gives no row.
 */
package com.iflytek.utility;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import java.io.File;

/**
 * 旧方式设置铃声：文件写入给定的媒体库Provider，再直接写系统设置。
 */
class LegacyRingtoneWriter {

	/**
	 * @param strProviderUri 媒体库Provider地址，如content://media/external/audio/media
	 * @param ringtoneType true 来电铃声，false 通知铃声
	 * @return 1 成功，2 失败
	 */
	int setRingtoneLegacy(Context ctx, String title, String path, long duration,
			String strProviderUri, boolean ringtoneType) {
		// A null path, a missing file or a folder fails before the provider is touched.
		if (path == null || !new File(path).isFile())
			return 2;
		Uri provider = Uri.parse(strProviderUri);
		ContentResolver resolver = ctx.getContentResolver();
		// 同一文件的旧记录先删除
		resolver.delete(provider, MediaStore.MediaColumns.DATA + "=?", new String[] { path });
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, path);
		values.put(MediaStore.MediaColumns.TITLE, title);
		values.put(MediaStore.Audio.Media.DURATION, duration);
		values.put(MediaStore.Audio.Media.IS_RINGTONE, ringtoneType ? 1 : 0);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, ringtoneType ? 0 : 1);
		Uri uri = resolver.insert(provider, values);
		if (uri == null)
			return 2;
		// The setting chosen here follows the same flag as the row's IS_RINGTONE and
		// IS_NOTIFICATION values, so the row and the setting always agree on the sound's type.
		Settings.System.putString(resolver, ringtoneType ? Settings.System.RINGTONE
				: Settings.System.NOTIFICATION_SOUND, uri.toString());
		return 1;
	}
}
