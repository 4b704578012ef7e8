/*
 * Adds an audio file to the external MediaStore unless a row with the same DATA path already
 * exists. Paths beginning with the literal "/sdcard/" are also mapped onto the real external
 * storage root: both forms are matched, and the mapped form is stored. scanMediaFile sends a
 * scanner-finished broadcast on the "w808" model and calls insertAudioFile on every other model.
 * All exceptions are caught and printed, so callers never see a failure.
 */
package com.iflytek.utility;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.iflytek.ui.MyApplication;

import java.io.File;

public class MediaStoreUtils {

	/**
	 * 程序复制一个新文件进SDCARD后，通过此方法将其加入MediaStore
	 * 
	 * @param _path 新文件路径
	 */
	public static void insertAudioFile(String _path) {
		try {
			String strCurrentSd = Environment.getExternalStorageDirectory()
					.getAbsolutePath();

			// Ensures a trailing slash, so the root can be joined directly with the rest of the
			// path.
			if (!strCurrentSd.endsWith("/")) {
				strCurrentSd += "/";
			}

			Context context = MyApplication.getInstance();

			ContentValues cv = new ContentValues(2);

			cv.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
			Cursor c = null;
			if (_path.startsWith("/sdcard/") && !strCurrentSd.equals("/sdcard/")) {
				// 外部存储路径不是/sdcard/时，同时按转换后的路径查询
				String strSdcard = strCurrentSd + _path.substring(8);//"/sdcard/"占8个字符

				c = context.getContentResolver().query(
						MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
						MediaStore.Audio.Media.DATA + "=? OR "
								+ MediaStore.Audio.Media.DATA + "=?",
						new String[] { _path, strSdcard }, null);

				cv.put(MediaStore.Audio.Media.DATA, trimToPath(strSdcard));
				cv.put(MediaStore.Audio.Media.DISPLAY_NAME, new File(trimToPath(strSdcard)).getName());
				cv.put(MediaStore.Audio.Media.TITLE, new File(trimToPath(strSdcard)).getName());
			} else {
				c = context.getContentResolver().query(
						MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
						MediaStore.Audio.Media.DATA + "=?",
						new String[] { _path }, null); 
				cv.put(MediaStore.Audio.Media.DATA, trimToPath(_path));
				cv.put(MediaStore.Audio.Media.DISPLAY_NAME, new File(trimToPath(_path)).getName());
				cv.put(MediaStore.Audio.Media.TITLE, new File(trimToPath(_path)).getName());
			}
			
			boolean blnExists = false;
			if (c != null) {
				// A first row means the path is already known, so the insert is skipped.
				blnExists = c.moveToFirst();
				c.close();
			}

			if (!blnExists) {
				context.getContentResolver().insert(
						MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cv);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Drops anything before the first "/": "abc/def.mp3" becomes "/def.mp3". A path that starts
	 * with "/" or has no slash is returned unchanged.
	 */
	private static String trimToPath(String _path) {
		int index = _path.indexOf("/");
		if (index > 0)
			return _path.substring(index, _path.length());
		else
			return _path;
	}

	/**
	 * 让系统进行media扫描
	 * 
	 * @param _path
	 */
	public static void scanMediaFile(String _path) {
		String strDevice = Build.MODEL;
		if ("w808".equals(strDevice.toLowerCase())) {
			// w808机型上，发送扫描完成广播
			Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED,
					Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath()));
			// The intent is created with MEDIA_MOUNTED and the storage root URI, then its action
			// is replaced. The broadcast therefore carries MEDIA_SCANNER_FINISHED with the root as
			// data.
			intent.setAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
			MyApplication.getInstance().sendBroadcast(intent);
		} else {
			insertAudioFile(_path);
		}
	}
}
