/*
 * Static helpers that read and write a device's ringtone, notification, SMS and alarm sounds. They
 * work through the platform media store and settings and, where a device has its own interfaces,
 * through reflection on vendor classes and content providers. insertAudioFile is the main entry:
 * it normalizes a file path, inserts or updates the file's row in the external audio table with
 * flags derived from the requested type, and hands the resulting content Uri to applyToUri. The
 * other getters and setters are independent, share no mutable state, and most pass the checked
 * reflection exceptions on to the caller. Read results come back as a Uri or as a RingtoneInfo
 * title/path pair, which parseRingtoneInfo builds from a bare path.
 */
package com.iflytek.utility;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 铃声设置辅助类。
 */

public class RingtoneHelper {

	
	/**
	 * Table that insertAudioFile queries, updates and inserts into; the row id found or created
	 * there becomes the Uri passed to applyToUri.
	 */
	private static final Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
	
	
	/**
	 * 将音频文件写入媒体库并设为指定类型的铃声。
	 * @return 1 成功，2 失败
	 */
	static int insertAudioFile(Context ctx, String title,
			String path, long duration, int type) {
		// Expands a leading /sdcard to the real external storage root so the DATA lookup below
		// compares against the full storage path; for example /sdcard/a.mp3 becomes the storage
		// root followed by /a.mp3.
		path = path.replaceFirst("^/sdcard",
				Environment.getExternalStorageDirectory().getAbsolutePath());
		
		// Returns 2, the failure code, for an empty path before touching the file system or the
		// media store.
		if(TextUtils.isEmpty(path))
			return 2;

		File file = new File(path);
		// Missing files and directories are rejected with code 2, so no media row is ever written
		// for a path that is not a regular file.
		if (!file.exists() || !file.isFile())
			return 2;
		
		boolean bPhone = false, bNotification = false, bAlarm = false;
		// 1、16：来电铃声；2、32、64：通知铃声；4：闹钟铃声
		bPhone = type == RingtoneManager.TYPE_RINGTONE || type == 16;
		bNotification = type == 32 || type == 64 || type == RingtoneManager.TYPE_NOTIFICATION;
		// A type matching none of the listed values leaves all three flags false, so the row is
		// written with only IS_MUSIC set while applyToUri still receives the raw type.
		bAlarm = type == RingtoneManager.TYPE_ALARM;
		
		// Replaces an unusable title with the file's base name; see resolveTitle.
		title = resolveTitle(title, path);

		// Insert it into the database
		ContentValues values = new ContentValues();
		ContentResolver resolver = ctx.getContentResolver();
		Uri uri = null;
		// Looks for an existing row whose DATA equals the normalized path: a match is updated in
		// place so the same file does not get a second row, otherwise a new row is inserted.
		Cursor cursor = resolver.query(audioUri, null,
				MediaStore.MediaColumns.DATA + "=?", new String[] { path },
				null);
		if (cursor.moveToFirst() && cursor.getCount() > 0) {
			// Column 0 of the unprojected row is taken as the row id and later parsed with
			// Long.valueOf to build the item Uri.
			String _id = cursor.getString(0);
			values.put(MediaStore.MediaColumns.TITLE, title);
			values.put(MediaStore.Audio.Media.DURATION, duration);
			
			Log.e("medialog", title+">>>3:"+duration);
			
			// Each flag is written explicitly as 0 or 1, so a role the file had from an earlier
			// call is cleared when it is set for a different type.
			values.put(MediaStore.Audio.Media.IS_RINGTONE, bPhone ? 1 : 0);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION,
					bNotification ? 1 : 0);
			values.put(MediaStore.Audio.Media.IS_ALARM, bAlarm ? 1 : 0);
			values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
			// The update matches by DATA rather than by the id just read, so every row sharing
			// this path receives the new values.
			resolver.update(audioUri, values,
					MediaStore.MediaColumns.DATA + "=?",
					new String[] { path });
			// Builds the item Uri from the existing id; an id of 42, for example, yields the
			// external audio content Uri followed by /42.
			uri = ContentUris.withAppendedId(audioUri, Long.valueOf(_id));
		} else {
			// A new row also needs DATA, SIZE and MIME_TYPE, which the update branch leaves as
			// they are.
			values.put(MediaStore.MediaColumns.DATA, path);
			values.put(MediaStore.MediaColumns.TITLE, title);
			values.put(MediaStore.Audio.Media.DURATION, duration);
			
			Log.e("medialog", title+">>>4:"+duration);
			
			values.put(MediaStore.MediaColumns.SIZE, file.length());
			values.put(MediaStore.MediaColumns.MIME_TYPE,	com.iflytek.utility.internal.MimeTypeUtil.getMimeType(file));
			values.put(MediaStore.Audio.Media.IS_RINGTONE, bPhone ? 1 : 0);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION,
					bNotification ? 1 : 0);
			values.put(MediaStore.Audio.Media.IS_ALARM, bAlarm ? 1 : 0);
			values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
			// insert returns the new row's Uri, or null if the provider rejects the row; either
			// way it is passed on unchanged.
			uri = resolver.insert(audioUri, values);
		}
		// The cursor is closed after both branches, once the Uri has been determined.
		cursor.close();

		// The result code comes entirely from applyToUri: 1 when the setter reports success, 2
		// otherwise.
		return applyToUri(ctx, type, uri);
	}
	
	/**
	 * Keeps the caller's title unless it is empty or contains a path separator or a dot; then it
	 * takes the text between the last separator and the last dot of path. Title a.mp3 with path
	 * /x/Song.mp3 gives Song. If path has no separator beyond index 0, or no dot after it, the
	 * original title is returned even though it failed the test.
	 */
	private static String resolveTitle(String title, String path){
		if((TextUtils.isEmpty(title) || title.lastIndexOf(File.separator) != -1 || title
				.lastIndexOf(".") != -1) && !TextUtils.isEmpty(path)) {
			// title not available, use name of file
			int slash = path.lastIndexOf(File.separator);
			int dot = path.lastIndexOf(".");
			// slash > 0 excludes a path whose only separator is the leading one, such as
			// /Song.mp3, and dot > slash ignores dots in directory names: for /a.b/Song, slash is
			// 4 and dot is 2, so nothing is extracted.
			if (slash > 0 && dot > slash) {
				title = path.substring(slash + 1, dot);
			}
		}
		return title;
	}
	/**
	 * 底层铃声设置辅助函数
	 * @param ctx
	 * @param uri 铃声的uri地址
	 * @param ringtoneType 铃声类型
	 * @return 1 成功，2 失败
	 */
	static int applyToUri(Context ctx, int ringtoneType, Uri uri) {
		// Passes the type and Uri to RingtoneSetter.setRingtone unchanged and maps its boolean
		// result to 1 for true and 2 for false.
		boolean bSaved = com.obtatec.ringtone.RingtoneSetter.setRingtone(ctx, ringtoneType, uri);
		return bSaved ? 1 : 2;	
	}

	
	/**
	 * 获得默认铃声的Uri。
	 * 实现原理：android.media.RingtoneManager.getActualDefaultRingtoneUri(Context context, int type);
	 * <p>mx4、m1 note、m2 note 使用类型32，其余使用类型8。
	 * @param context 
	 * @return
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	public static Uri getDefaultRingtoneUri(Context context)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		// RingtoneManager is loaded by name and getActualDefaultRingtoneUri is called
		// reflectively, with the type argument chosen by device model.
		Class<?> systemCls = Class.forName("android.media.RingtoneManager");  

		
		Class<?>[] paramsType = new Class<?>[]{
				Context.class,
				int.class
		};
		boolean bValidOS = false;
		// Build.MODEL is compared case-insensitively against three model names; for any of them
		// the type becomes 32, for every other model it stays 8.
		if ("mx4".equalsIgnoreCase(Build.MODEL)|| "m1 note".equalsIgnoreCase(Build.MODEL)) 
		{
			bValidOS = true;
		} else
			if ("m2 note".equalsIgnoreCase(Build.MODEL)) {
				bValidOS = true;
			}
		int nType = 8;
		if(bValidOS){
			nType = 32;
		}
		Method m = systemCls.getMethod("getActualDefaultRingtoneUri", paramsType);
		// The method is static, so the class object passed as receiver is ignored; the platform's
		// answer for that type, null included, is returned as is.
		Object returnObj = m.invoke(systemCls, context, nType);
		
		return (Uri)returnObj;
	}
	
	/**
	 * 通过ExtraRingtoneManager获取类型16的铃声Uri，为空时取默认铃声Uri。
	 * @param context
	 * @return
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	public static Uri getRingtoneUriOrDefault(Context context)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		Class<?>[] paramsType = new Class<?>[]{
				Context.class,
				int.class
		};
		
		Class<?>[] paramsTypeSec = new Class<?>[]{
				Context.class
		};
		
		// If this class is absent, ClassNotFoundException reaches the caller before either lookup
		// runs.
		Class<?> systemCls = Class.forName("android.media.ExtraRingtoneManager");  
		Uri uri = null;
		
		Method m = systemCls.getMethod("getRingtoneUri", paramsType);
		// Type 16 is queried first; only a null answer triggers the one-argument default lookup,
		// whose result, possibly null, is returned.
		Object returnObj = m.invoke(systemCls, context, 16);
		uri = (Uri)returnObj;
		if(uri == null){
			// 再取默认铃声Uri
			m =  systemCls.getMethod("getDefaultRingtoneUri", paramsTypeSec);
			returnObj = m.invoke(systemCls, context);
			uri = (Uri)returnObj;
		}
		return uri;
	}

	/**
	 * 获得短信铃声路径。
	 * @param context
	 * @return
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	public static final Uri getMessagePathBasic(Context context)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		
		// Only index 4, message_path, is read from this table.
		String[] sPathKey = new String[]{
				"ringtone_path",
				"ringtone2_path",
				"alarm_alert_path",
				"notification_sound_path",
				"message_path",
				"email_path",
				"calendar_path",
		};
		
		Class<?> classType = Class.forName("android.provider.Settings$System");
		Class<?>[] paramsType = new Class<?>[]{
				ContentResolver.class,
				String.class
		};
		
		Method m = classType.getMethod("getString", paramsType);
		// Reads the message_path string from system settings; an unset key yields null and the
		// method returns null without parsing.
		Object returnObj = m.invoke(classType, context.getContentResolver(), sPathKey[4]);
		
		if(returnObj == null)
			return null;
		// The stored string is parsed as is, so a plain file path becomes a Uri without a scheme.
		return Uri.parse((String)returnObj);
	}
	

	/**
	 * 华为信息铃声路径
	 * @param context
	 * @return
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	public static final Uri getHuaweiMessagePath(Context context)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		
		String[] sPathKey = new String[]{
				"ringtone_path",
				"ringtone2_path",
				"alarm_alert_path",
				"notification_sound_path",
				"message_path",
				"email_path",
				"calendar_path",
				"lock_path",
				"unlock_path",
				"effect_tick_path",
		};
		// Same read as getMessagePathBasic, but against a vendor settings class; where that class
		// is absent, Class.forName throws ClassNotFoundException.
		Class<?> classType = Class.forName("com.huawei.android.provider.SettingsEx$Systemex");
		Class<?>[] paramsType = new Class<?>[]{
				ContentResolver.class,
				String.class
		};
		
		Method m = classType.getMethod("getString", paramsType);
		// Index 4 again selects message_path, so the longer key table does not change which key is
		// read.
		Object returnObj = m.invoke(classType, context.getContentResolver(), sPathKey[4]);
		
		if(returnObj == null)
			return null;
		return Uri.parse((String)returnObj);
	}
	
	
	/**
	 * 系统设置中的信息铃声路径
	 * @param context
	 * @return
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	public static final Uri getSystemMessagePath(Context context)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		
		String[] sPathKey = new String[]{
				"ringtone_path",
				"ringtone2_path",
				"alarm_alert_path",
				"notification_sound_path",
				"message_path",
				"email_path",
				"calendar_path",
				"lock_path",
				"unlock_path",
				"effect_tick_path",
		};
		// Identical lookup to getMessagePathBasic: only index 4 is read, so the extra keys in this
		// table have no effect.
		Class<?> classType = Class.forName("android.provider.Settings$System");
		Class<?>[] paramsType = new Class<?>[]{
				ContentResolver.class,
				String.class
		};
		
		Method m = classType.getMethod("getString", paramsType);
		Object returnObj = m.invoke(classType, context.getContentResolver(), sPathKey[4]);
		
		if(returnObj == null)
			return null;
		return Uri.parse((String)returnObj);
	}
	
	
	/**
	 * 设置系统信息铃声
	 * @param ctx
	 * @param uri
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	public static final void setSystemMessageRingtone(Context ctx, Uri uri)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		
		// sKeys and sPathKey are parallel tables; index 4 selects message and message_path
		// respectively.
		String[] sKeys = new String[]{
				"ringtone",
				"ringtone2",
				"alarm_alert",
				"notification_sound",
				"message",
				"email",
				"calendar",
		};
		
		String[] sPathKey = new String[]{
				"ringtone_path",
				"ringtone2_path",
				"alarm_alert_path",
				"notification_sound_path",
				"message_path",
				"email_path",
				"calendar_path",
		};
		
		
		Class<?> classType = Class.forName("android.provider.Settings$System");
		Class<?>[] paramsType = new Class<?>[]{
				ContentResolver.class,
				String.class,					
				String.class,				
		};
		
		Method m = classType.getMethod("putString", paramsType);
		// Writes the same Uri string to message and then to message_path; if the first invocation
		// throws, the path key is not written. uri must be non-null because toString is called on
		// it.
		m.invoke(classType, ctx.getContentResolver(), sKeys[4], uri.toString());
		m.invoke(classType, ctx.getContentResolver(), sPathKey[4], uri.toString());
	}
	
	

	/**
	 * 华为的信息铃声
	 * @param ctx
	 * @param uri
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	public static final void setHuaweiMessageSound(Context ctx, Uri uri)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		
		String[] sKeys = new String[]{
				"ringtone",
				"ringtone2",
				"alarm_alert",
				"notification_sound",
				"message",
				"email",
				"calendar",
				"lock",
				"unlock",
				"effect_tick",
		};
		
		String[] sPathKey = new String[]{
				"ringtone_path",
				"ringtone2_path",
				"alarm_alert_path",
				"notification_sound_path",
				"message_path",
				"email_path",
				"calendar_path",
				"lock_path",
				"unlock_path",
				"effect_tick_path",
		};
		
		
		// Same two writes as setSystemMessageRingtone, but through the vendor settings class; its
		// absence surfaces as ClassNotFoundException.
		Class<?> classType = Class.forName("com.huawei.android.provider.SettingsEx$Systemex");
		Class<?>[] paramsType = new Class<?>[]{
				ContentResolver.class,
				String.class,					
				String.class,				
		};
		
		Method m = classType.getMethod("putString", paramsType);
		m.invoke(classType
				, ctx.getContentResolver()
				, sKeys[4]
				, uri.toString());
		
		// The path key is written second, with the same string as the plain key.
		m.invoke(classType, ctx.getContentResolver(), sPathKey[4], uri.toString());
	}
	
	

	/**
	 * 设置信息铃声（含sim2）
	 * @param ctx
	 * @param uri
	 */
	public static final void setMessageSoundSettings(Context ctx, Uri uri) {
		// Stores the same Uri string under message_sound and then message_sound_sim2 through the
		// public Settings API, which requires the app to hold permission to write system settings.
		Settings.System.putString(ctx.getContentResolver()
				, "message_sound"
				, uri.toString());
		
		Settings.System.putString(ctx.getContentResolver(), "message_sound_sim2", uri.toString());				
	}
	
	/**
	 * 获得短信铃声Uri，先取message_sound，为空时取message_sound_sim2。
	 * @param ctx
	 * @return
	 */
	public static Uri getMessageSoundUri(Context ctx) {

		// Returns the Uri from message_sound when it is set, falls back to message_sound_sim2
		// otherwise, and returns null only when both are unset; an empty string is not null and is
		// parsed as an empty Uri.
		String resObj = Settings.System.getString(ctx.getContentResolver()
				, "message_sound");
		
		// secondary
		if(resObj == null) {
			resObj = Settings.System.getString(ctx.getContentResolver()
					, "message_sound_sim2");
			if(resObj == null)
				return null;
		}
		
		return Uri.parse(resObj);
	}
	

	/**
	 * 宇龙 -- 设置CDMA与GSM来电铃声
	 * @param context
	 * @param path 铃声路径，缺少file://前缀时自动补上
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	public static final void setPhoneRingSound(Context context, String path)
			throws ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchMethodException,
			InvocationTargetException {
		Class<?> smclass;
		Method m;
		Object obj;
		
		if(path != null && !path.startsWith("file://")){
			path = "file://" + path;
		}
		
		// The vendor manager class and its Context constructor must both exist; otherwise the
		// reflection exception propagates before any write.
		smclass = Class.forName("com.yulong.android.server.systeminterface.SystemManager");
		Constructor<?> construction = smclass.getConstructor(Context.class);
		obj = construction.newInstance(context);
		
		// Each setter is tried in its own block, so a failure setting the first ring still lets
		// the second be set; errors here are only printed.
		try {
			m = smclass.getMethod("setCurrentCDMARing", String.class);
			if (m != null) {
				m.invoke(obj, path);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {

			m = smclass.getMethod("setCurrentGSMRing", String.class);
			if (m != null) {
				m.invoke(obj, path);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * 宇龙 -- 当前的来电铃声，先取CDMA，为空时取GSM。
	 * @param context
	 * @return
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	public static final RingtoneInfo getPhoneRingtoneInfo(Context context)
			throws ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchMethodException,
			InvocationTargetException {
		RingtoneInfo vo = null;
		Class<?> smclass;
		Method m, m1;
		Object obj;
		
		String path = null;
		smclass = Class.forName("com.yulong.android.server.systeminterface.SystemManager");
		
		Constructor<?> construction = smclass.getConstructor(Context.class);
		obj = construction.newInstance(context);
		
		// Both getters are resolved before either is called, so a missing second method fails the
		// call even when the first would have returned a value.
		m = obj.getClass().getMethod("getCurrentCDMARing");
		m1 = obj.getClass().getMethod("getCurrentGSMRing");
		
		// 取cdma的默认铃声路径
		path = (String) m.invoke(obj);
		Log.e("yulonglog", "getCurrentCDMARing:" + path);
		// 如果cdma没有,取gsm的默认铃声路径
		if (path == null) {
			path = (String) m1.invoke(obj);
			Log.e("yulonglog", "getCurrentGSMRing:" + path);
		}
		// parseRingtoneInfo returns an object even for a null path, with its fields left unset, so
		// this method does not return null.
		vo = parseRingtoneInfo(path);
		return vo;
	}
	

	/**
	 * 查询闹钟Provider，存在闹钟时整体更新其铃声列。
	 */
	public static final void updateAlarmsFromProvider(Context context, Uri uri, String uriContent, String nameId, String nameAlert ) {
		// The ids are collected only to decide whether any alarm exists and to log them; the
		// update below does not use them.
		List<Long> array = new ArrayList<Long>();

		String cols[] = new String[] { 
			nameId	// "_id"
		};
		Uri content_alarm = Uri.parse(uriContent);	// "content://com.motorola.blur.alarmclock/alarm"
		Cursor cur = context.getContentResolver().query(content_alarm,
				cols, null, null, null);
		// A null cursor is handled like an empty table: no ids are collected and the method
		// returns without writing.
		if (cur != null) {
			while (cur.moveToNext()) {
				long _id = cur.getLong(0);
				Log.e("ringlog", "闹钟id=" + _id);
				array.add(_id);
			}
			cur.close();
		}

		if (array.isEmpty()) {
			Log.e("ringlog", "未发现闹铃");
			return;
		}

		String ptah = uri.toString();
		ContentValues values = new ContentValues(1);
		values.put(nameAlert, ptah);	// "alert"
		// A null selection updates every row of the alarm table in one call, unlike the per-id
		// loops in setAlarmClockAlert and the similar methods further down.
		int nRowCount = context.getContentResolver().update(content_alarm,
				values, null, null);
		Log.e("ringlog", "update rows(总计) = " + nRowCount);

	}
	
	/**
	 * Moto的闹钟铃声
	 * @param context
	 * @param uri
	 */
	public static final void setMotorolaAlarmAlert(Context context, Uri uri) {
		// Thin wrapper that supplies a vendor alarm provider Uri and its id and alert column
		// names.
		updateAlarmsFromProvider(context, uri, "content://com.motorola.blur.alarmclock/alarm", "_id", "alert");
	}
	
	
	/**
	 * 宇龙xtime的闹钟铃声
	 * @param context
	 * @param uri
	 */
	public static final void setXtimeAlarmAlert(Context context, Uri uri) {
		// Same wrapper with a different vendor provider Uri; the column names are unchanged.
		updateAlarmsFromProvider(context, uri, "content://com.yulong.xtime.alarmclock/alarm", "_id", "alert");
	}
	
	
	/**
	 * 通过Settings$System写入message与message_path。
	 * @param context
	 * @param uri
	 * @param path 未使用
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	public static void setSystemMessageSound(Context context, Uri uri, String path)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		// The reflected method name and both keys come from the constants declared below.
		Class<?> classType = Class.forName("android.provider.Settings$System");
		Method m = classType.getMethod(name_put, ContentResolver.class, String.class, String.class);
		// Writes message and then message_path with the same Uri string, the same pair of writes
		// as setSystemMessageRingtone.
		m.invoke(classType, context.getContentResolver()
				, name_MESSAGE
				, uri.toString());
		
		m.invoke(classType, context.getContentResolver()
				, name_MESSAGE_PATH
				, uri.toString());
	}

	/**
	 * Settings keys and reflected method name used by setSystemMessageSound.
	 */
	private static final String name_MESSAGE = "message";
	private static final String name_MESSAGE_PATH = "message_path";
	private static final String name_put = "putString";
	
	
	/**
	 * MIUI -- 设置短信提示音（含双卡）
	 * @param context
	 * @param path
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	public static void setMiuiSmsSound(Context context, String path)
			throws ClassNotFoundException, IllegalAccessException,
			InvocationTargetException {
		// A missing class propagates as ClassNotFoundException, but a missing putString is only
		// printed, so on that path the method returns normally with nothing written.
		Class<?> classType = Class.forName("android.provider.MiuiSettings$System");
		Class<?>[] paramsType = new Class<?>[] {
				ContentResolver.class,
				String.class,
				String.class
		};
		try {
			Method m = classType.getMethod("putString", paramsType);
			// The same path is stored under the base key and then both slot keys; a failure in one
			// invocation stops the writes after it.
			m.invoke(classType, context.getContentResolver(), "sms_received_sound", path);
			m.invoke(classType, context.getContentResolver(), "sms_received_sound_slot_1", path);
			m.invoke(classType, context.getContentResolver(), "sms_received_sound_slot_2", path);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * These wrappers are static synchronized and so all share the class lock: only one of them
	 * runs at a time, and each blocks the others until its delegate returns.
	 */
	@Deprecated
	public static synchronized int setRingtoneLegacy(Context ctx, String title, String path,
			long duration, String strProviderUri, boolean ringtoneType) {
		// A new writer is created for each call, so no writer state carries over between calls.
		return new LegacyRingtoneWriter().setRingtoneLegacy(ctx, title, path, duration, strProviderUri, ringtoneType);
	}

	@Deprecated
	public static synchronized int setRingtoneViaManager(Context ctx, String title
			, String path, long duration, boolean ringtoneType) {
		// The remaining wrappers forward their arguments to the instance
		// RingtoneDelegate.getInstance returns for the context.
		return RingtoneDelegate.getInstance(ctx).setRingtoneViaManager(ctx, title, path, duration, ringtoneType);
	}
	
	@Deprecated
	public static synchronized int setRingtoneFallback(Context ctx, String title, String path, long duration, boolean ringtoneType) {
		return RingtoneDelegate.getInstance(ctx).setRingtoneFallback(ctx, title, path, duration, ringtoneType);
	}
	
	@Deprecated
	public static synchronized int setRingtoneMeizu(Context ctx, String title, String path, long duration, boolean ringtoneType) {
		return RingtoneDelegate.getInstance(ctx).setRingtoneMeizu(ctx, title, path, duration, ringtoneType);
	}
	
	@Deprecated
	public static synchronized int setRingtoneCoolpad(Context ctx, String title, String path, long duration, boolean ringtoneType) {
		return RingtoneDelegate.getInstance(ctx).setRingtoneCoolpad(ctx, title, path, duration, ringtoneType);
	}
	@Deprecated
	public static synchronized int setRingtoneYulong(Context ctx, String title, String path, long duration, boolean ringtoneType) {
		return RingtoneDelegate.getInstance(ctx).setRingtoneYulong(ctx, title, path, duration, ringtoneType);
	}
	@Deprecated
	public static synchronized int setRingtoneOPhone(Context ctx, String title, String path, long duration, boolean ringtoneType) {
		return RingtoneDelegate.getInstance(ctx).setRingtoneOPhone(ctx, title, path, duration, ringtoneType);
	}
	
	
	/**
	 * 根据媒体Uri末尾的id查询媒体库，含internal时查内部存储。
	 */
	public static Cursor queryAudioById(Context context, String path) {
		if (path == null || path.length() == 0)
			return null;
		int nPos = path.lastIndexOf("/");
		// A string with no slash returns null.
		if (nPos < 0) 
			return null;
		String strName = path.substring(nPos+1, path.length());
		
		ContentResolver resolver = context.getContentResolver();
		String sWhere = null;
		try {
			// Long.valueOf rejects a non-numeric tail such as a file name, and the catch below
			// turns that into a null result; a valid number is placed directly into the where
			// clause.
			sWhere = MediaStore.Audio.Media._ID + "=" + Long.valueOf(strName);
			// The substring test looks anywhere in the string, so internal appearing even in a
			// file name selects the internal table.
			if (path.indexOf("internal") >= 0) {
				return resolver.query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, null, sWhere, null, null);
			}else{
				return resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, sWhere, null, null);
			}
		} catch (NumberFormatException e) {
		}
		return null;
	}

	public static Uri getProfileRingtone(Context context) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException{
		// Reads line1_ringtone through a reflected static Settings$Profile.getRingTone; if that
		// class is not present, ClassNotFoundException is thrown.
		Class<?> profileClass = Class.forName("android.provider.Settings$Profile");
		Method getRingTone = profileClass.getMethod("getRingTone", ContentResolver.class, String.class);
		return (Uri)getRingTone.invoke(profileClass, context.getContentResolver(), "line1_ringtone");	
	}


	/**
	 * 按机型设置默认铃声：mx4、m1 note、m2 note 使用类型32，其余使用类型8。
	 * @param context
	 * @param uri
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	public static final void setDefaultRingtoneByModel(Context context, Uri uri)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		// Uses the same model test as getDefaultRingtoneUri, so setting and reading use the same
		// type: 32 for the three listed models, 8 otherwise.
		Class<?> systemCls = Class.forName("android.media.RingtoneManager");  
		int nType = 8;
			boolean bValidOS = false;
		if ("mx4".equalsIgnoreCase(Build.MODEL)|| "m1 note".equalsIgnoreCase(Build.MODEL)) 
		{
			bValidOS = true;
		} else
			if ("m2 note".equalsIgnoreCase(Build.MODEL)) {
				bValidOS = true;
			}
		
		if(bValidOS){
				nType = 32;
			}
		else if("mx5".equalsIgnoreCase(Build.MODEL))	{
			// mx5 沿用默认类型
			}	
		
		
		Class<?>[] paramsType = new Class<?>[] { 
				Context.class,
				int.class,
				Uri.class
		};
		
		Method m = systemCls.getMethod("setActualDefaultRingtoneUri", paramsType);
		// Stores uri as the default for the chosen type through the reflected static setter.
		m.invoke(systemCls, context, nType, uri);
	}

	/**
	 * coolpad -- 默认电话铃声
	 * @param context
	 * @return 铃声信息，取不到时为null
	 * @throws IllegalAccessException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	public static final RingtoneInfo getCoolpadPhoneMusic(Context context)
			throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		RingtoneInfo vo = null;
		
		Object systemService = context.getSystemService("coolpadSystem");
		Method m = systemService.getClass().getMethod("getCurrentModel", (Class[]) null);
		// Only scene modes 1, 4 and 6 are handled; for any other current mode the method returns
		// null without reading a scene.
		int arrayOfInt[] = new int[]{
				1,
				4,
				6
			};
		int value = (Integer) m.invoke(systemService, (Object[]) null);
		boolean containsCurrentModel = false;
		for(int i=0;i<arrayOfInt.length; ++i){
			if(value == arrayOfInt[i])
			{
				containsCurrentModel = true;
				break;
			}
		}
		
		Class[] parType = new Class[]{
				int.class
		};
		
		// The current mode value is boxed into par so it can be passed to the reflected methods
		// that take an int.
		Object[] par = new Object[]{
				value
		};
		if(containsCurrentModel){
			Method mo;
			// The fallback getter is resolved first and kept aside, so both getters must exist
			// even when getSceneMode returns a scene.
			mo = systemService.getClass().getMethod("getOriginSceneMode", parType);
			Method originMethod = mo;
			// 先取getSceneMode，为空时再取getOriginSceneMode。
			mo = systemService.getClass().getMethod("getSceneMode", parType);
			Object resObj = mo.invoke(systemService, par);
			if(resObj == null){
				resObj = originMethod.invoke(systemService, par);
			}
			
			if(resObj != null){
				Method musicEx = resObj.getClass().getMethod("getPhoneMusicFirst", (Class[])null);
				// The stored value is resolved through queryAudioById, which reads the number
				// after its last slash as the media id and yields the TITLE and DATA columns.
				String sMusic = (String)musicEx.invoke(resObj, (Object[])null);	// id
				
				Cursor ac = queryAudioById(context, sMusic);
				// A null or empty cursor leaves vo null; the cursor is closed in both branches.
				if(ac != null && ac.moveToFirst()){
					int index = ac.getColumnIndex(MediaStore.MediaColumns.TITLE);
					String title = ac.getString(index);
					String data = ac.getString(ac.getColumnIndex(MediaStore.MediaColumns.DATA));
					Log.e("ringlog", "title = " + title + ", path=" + data);
					ac.close();
					
					vo = new RingtoneInfo();
					vo.title = title;
					vo.path = data;
				}
				else{
					if(ac != null)
						ac.close();
				}
			}
		}
		return vo;	
	}
	
	
	/**
	 * coolpad -- 设置各情景模式的电话铃声
	 * @param context
	 * @param uri
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	public static final void setCoolpadPhoneMusic(Context context, Uri uri)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		
		// Unlike the getter, this walks scene modes 1, 4 and 6 in turn and writes each of them,
		// not only the current one.
		Object systemService = context.getSystemService("coolpadSystem");
		Class sceneModeClass  = Class.forName("com.yulong.android.server.systeminterface.bean.SceneMode");
		Method setSceneMode = systemService.getClass().getMethod("setSceneMode", int.class, sceneModeClass);
		
		int arrayOfInt[] = new int[]{
				1,
				4,
				6
			};
		String strSrc = uri.toString();
		for(int i=0;i<arrayOfInt.length; ++i){
			// The two getters are looked up again on each iteration; the lookup resolves to the
			// same methods every time.
			Method mo = systemService.getClass().getMethod("getOriginSceneMode", int.class);
			Method originMethod = mo;
			// 先取getSceneMode，为空时再取getOriginSceneMode。
			mo = systemService.getClass().getMethod("getSceneMode", int.class);
			Object resObj = mo.invoke(systemService, arrayOfInt[i]);
			if(resObj == null){
				resObj = originMethod.invoke(systemService, arrayOfInt[i]);
			}
			// A mode with neither a current nor an original scene is skipped without any error.
			if(resObj != null){ 
				Method setPhoneMusicFirst = resObj.getClass().getMethod("setPhoneMusicFirst", String.class);
				Method setPhoneMusicSecond = resObj.getClass().getMethod("setPhoneMusicSecond", String.class);
				// The first and second phone sound are both set to the same Uri string, then the
				// scene object is handed back to setSceneMode for the same mode.
				setPhoneMusicFirst.invoke(resObj, strSrc);
				setPhoneMusicSecond.invoke(resObj, strSrc);
				setSceneMode.invoke(systemService, arrayOfInt[i], resObj);
			}
		}
	}

	/**
	 * coolpad -- 获取信息铃声
	 * @param context 
	 * @return 当前情景模式的信息铃声，取不到时为null
	 * @throws IllegalAccessException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	public static final RingtoneInfo getCoolpadSmsMusic(Context context)
			throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		RingtoneInfo vo = null;
		
		// Same flow as getCoolpadPhoneMusic, reading the SMS sound of the current scene instead of
		// the phone sound.
		Object systemService = context.getSystemService("coolpadSystem");
		Method m = systemService.getClass().getMethod("getCurrentModel", (Class[]) null);
		int arrayOfInt[] = new int[]{
				1,
				4,
				6
			};
		int value = (Integer) m.invoke(systemService, (Object[]) null);
		boolean containsCurrentModel = false;
		for(int i=0;i<arrayOfInt.length; ++i){
			if(value == arrayOfInt[i])
			{
				containsCurrentModel = true;
				break;
			}
		}
		
		Class[] parType = new Class[]{
				int.class
		};
		
		Object[] par = new Object[]{
				value
		};
		// For a current mode outside 1, 4 and 6 the method returns null without querying.
		if(containsCurrentModel){
			Method mo;
			mo = systemService.getClass().getMethod("getOriginSceneMode", parType);
			Method originMethod = mo;
			// 先取getSceneMode，为空时再取getOriginSceneMode。
			mo = systemService.getClass().getMethod("getSceneMode", parType);
			Object resObj = mo.invoke(systemService, par);
			if(resObj == null){
				resObj = originMethod.invoke(systemService, par);
			}
			
			if(resObj != null){
				Method musicEx = resObj.getClass().getMethod("getSmsMusicFirst", (Class[])null);
				String sMusic = (String)musicEx.invoke(resObj, (Object[])null);	// id
				
				
				// Resolves the stored SMS value through the media store the same way the phone
				// getter does; an unresolvable value leaves vo null.
				Cursor ac = queryAudioById(context, sMusic);
				if(ac != null && ac.moveToFirst()){
					int index = ac.getColumnIndex(MediaStore.MediaColumns.TITLE);
					String title = ac.getString(index);		// TITLE
					String data = ac.getString(ac.getColumnIndex(MediaStore.MediaColumns.DATA));	// DATA
					Log.e("ringlog", "title = " + title + ", path=" + data);
					ac.close();
					
					vo = new RingtoneInfo();
					vo.title = title;
					vo.path = data;
				}
				else{
					if(ac != null)
						ac.close();
				}
			}
		}
		return vo;	
	}
	/**
	 * coolpad -- 设置各情景模式的信息铃声
	 * @param context
	 * @param uri
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	public static final void setCoolpadSmsMusic(Context context, Uri uri)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		
		// Same loop as setCoolpadPhoneMusic over modes 1, 4 and 6, writing both SMS sound slots
		// instead of the phone sound slots.
		Object systemService = context.getSystemService("coolpadSystem");
		Class sceneModeClass  = Class.forName("com.yulong.android.server.systeminterface.bean.SceneMode");
		Method setSceneMode = systemService.getClass().getMethod("setSceneMode", int.class, sceneModeClass);
		
		int arrayOfInt[] = new int[]{
				1,
				4,
				6
			};
		String strSrc = uri.toString();
		for(int i=0;i<arrayOfInt.length; ++i){
			Method mo = systemService.getClass().getMethod("getOriginSceneMode", int.class);
			Method originMethod = mo;
			// 先取getSceneMode，为空时再取getOriginSceneMode。
			mo = systemService.getClass().getMethod("getSceneMode", int.class);
			Object resObj = mo.invoke(systemService, arrayOfInt[i]);
			if(resObj == null){
				resObj = originMethod.invoke(systemService, arrayOfInt[i]);
			}
			if(resObj != null){
				Method setSmsMusicFirst = resObj.getClass().getMethod("setSmsMusicFirst", String.class);
				Method setSmsMusicSecond = resObj.getClass().getMethod("setSmsMusicSecond", String.class);
				setSmsMusicFirst.invoke(resObj, strSrc);
				setSmsMusicSecond.invoke(resObj, strSrc);
				// The changed scene is written back for the mode it was read from.
				setSceneMode.invoke(systemService, arrayOfInt[i], resObj);
			}
		}
	}
	
	


	/**
	 * 宇龙 -- 获取信息铃声
	 * @param context
	 * @return 对象
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	public static final RingtoneInfo getSmsRingtoneInfo(Context context)
			throws ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchMethodException,
			InvocationTargetException {
		RingtoneInfo vo = null;
		Class<?> sceneModeCls = null, smclass = null;
		// The scene bean class is loaded first; if it is absent, the method fails with
		// ClassNotFoundException before the manager is created.
		sceneModeCls = Class.forName("com.yulong.android.server.systeminterface.bean.SceneMode");
		
		Method m, m1;
		
		smclass = Class.forName("com.yulong.android.server.systeminterface.SystemManager");
		Method getCurrentModel = null;
		Object obj = null;
		int model=0;
		Constructor<?> construction = smclass.getConstructor(Context.class);
		obj = construction.newInstance(context);
		getCurrentModel = smclass.getMethod("getCurrentModel");
		// The manager's current model is used directly as the scene index; unlike the methods
		// reading through the system service, there is no 1/4/6 check.
		model = (Integer) getCurrentModel.invoke(obj);
		smclass.getMethod("setSceneMode", int.class, sceneModeCls);
		
		m = smclass.getMethod("getOriginSceneMode", int.class);
		
		m1 = smclass.getMethod("getSceneMode", int.class);
		// The current scene is tried first and the original scene only when it is null; null from
		// both ends the method with null.
		Object ts= m1.invoke(obj, model);
		
		if(ts==null){
		ts = m.invoke(obj, model);
		}
		if(ts==null){
			return vo;
		}
		Method getSmsMusicFirst = ts.getClass().getMethod("getSmsMusicFirst");
		Method getSmsMusicSecond = ts.getClass().getMethod("getSmsMusicSecond");
	
		// The second SMS sound is read only when the first is null.
		String first = (String) getSmsMusicFirst.invoke(ts);
		if (first == null) {
			first = (String) getSmsMusicSecond.invoke(ts);
		}
	
		// 该值可能不是文件路径，而是媒体库的Uri，需查询媒体库
		if (first != null && !first.startsWith("file://")) {
			Cursor ac = queryAudioById(context, first);
			if(ac != null && ac.moveToFirst()){
				int index = ac.getColumnIndex(MediaStore.MediaColumns.TITLE);
				String title = ac.getString(index);	
				String data = ac.getString(ac.getColumnIndex(MediaStore.MediaColumns.DATA));	 
				ac.close();
				
				vo = new RingtoneInfo();
				vo.title = title;
				vo.path = data;
			}
			else{
				if(ac != null)
					ac.close();
				return null;
			}
		}
		else
			vo = parseRingtoneInfo(first);
		return vo;	
	}

	
	/**
	 * 宇龙 -- 设置当前情景模式的短信铃声
	 * @param context 
	 * @param uri 短信铃声Uri
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	public static final void setYulongSmsMusic(Context context, Uri uri)
			throws ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchMethodException,
			InvocationTargetException {
		Class<?> sceneModeCls = null, smclass = null;
		String clsName = "com.yulong.android.server.systeminterface.bean.SceneMode";

		sceneModeCls = Class.forName(clsName);
		Method setSceneMode, m, m1;

		smclass = Class.forName("com.yulong.android.server.systeminterface.SystemManager");
		Method getCurrentModel = null;
		Object obj = null;
		int model=0;
		Constructor<?> construction = smclass.getConstructor(Context.class);
		obj = construction.newInstance(context);
		getCurrentModel = smclass.getMethod("getCurrentModel");
		// Only the current model's scene is updated, unlike setCoolpadSmsMusic, which loops over
		// three modes.
		model = (Integer) getCurrentModel.invoke(obj);
		setSceneMode = smclass.getMethod("setSceneMode", int.class, sceneModeCls);
		
		m = smclass.getMethod("getOriginSceneMode", int.class);
		
		m1 = smclass.getMethod("getSceneMode", int.class);
		Object ts= m1.invoke(obj, model);
		
		if(ts==null){
		ts = m.invoke(obj, model);
		}
		// Without any scene object nothing is written and the method returns normally.
		if(ts==null)
			return ;
		String mus = uri.toString();
		Method setFirst = ts.getClass().getMethod("setSmsMusicFirst", String.class);
		Method setSecond = ts.getClass().getMethod("setSmsMusicSecond", String.class);
		setFirst.invoke(ts, mus);
		setSecond.invoke(ts, mus);
		// Both SMS slots are set to the same Uri string before the scene is written back for the
		// same model.
		setSceneMode.invoke(obj, model, ts);
	}
	
	/**
	 * OPPO -- 设置短信通知铃声（含sim2）
	 * @param context
	 * @param uri 
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	public static void setOppoNotificationSound(Context context, Uri uri)
			throws ClassNotFoundException, IllegalAccessException,
			InvocationTargetException {
		Class<?> settingsClass = Class.forName("android.provider.Settings$System");
		Class[] paramsType = new Class<?>[] { 
				ContentResolver.class,
				String.class, 
				String.class
			};
		
		String strSrc = uri.toString();
		// A blank or whitespace-only Uri string returns before any write.
		if(strSrc == null || strSrc.trim().equalsIgnoreCase(""))
			return;

		try {
			Method nsMethod = settingsClass.getMethod("putString", paramsType);
			// Writes the vendor SMS key and then notification_sim2 with the same value; a missing
			// putString is logged and swallowed, while other reflection errors propagate.
			nsMethod.invoke(settingsClass
					, context.getContentResolver()
					, "oppo_sms_notification_sound"
					, uri.toString());
			
			nsMethod.invoke(settingsClass, context.getContentResolver(), "notification_sim2", strSrc);
			
			
		} catch (NoSuchMethodException e) {
			Log.e("oppolog", "oppo设置方法未找到");
			e.printStackTrace();
		}
	}


	/**
	 * ExtraRingtoneManager -- 解析铃声路径后写入alarm_alert
	 * @param context
	 * @param uri
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	public static void setAlarmAlertExtra(Context context, Uri uri)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		Class<?> extraClass = Class.forName("android.media.ExtraRingtoneManager");
		
		// The Uri is first passed through resolveRingtonePath, and its return value, cast to
		// String, is what gets stored under alarm_alert via the class's own putString.
		Method m = extraClass.getMethod("resolveRingtonePath", Context.class, Uri.class)   ;
		Object returnObj = m.invoke(extraClass, context, uri);	
		
		m = extraClass.getMethod("putString", ContentResolver.class, String.class, String.class);
		m.invoke(extraClass, context.getContentResolver(), "alarm_alert", (String)returnObj);

	}


	/**
	 * ExtraRingtoneManager -- 设置类型16的铃声；方法不存在时改用解析出的路径写入MIUI短信提示音。
	 * @param context
	 * @param uri
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	public static void setExtraSmsRingtone(Context context, Uri uri)
			throws ClassNotFoundException, IllegalAccessException,
			InvocationTargetException {
		Class<?> extraClass = Class.forName("android.media.ExtraRingtoneManager");
		try {
			// Both arrays hold the same three types, because the resolve and set methods both take
			// a context, type 16 and a Uri.
			Class<?>[] resolveParams = new Class<?>[] { Context.class, int.class, Uri.class };
			Class<?>[] setParams = new Class<?>[] { Context.class, int.class, Uri.class };
			// The resolved default for type 16 is stored through both the reflected setter and
			// RingtoneManager, and then the original uri is stored through both again, so each
			// store's last write is the original uri.
			Uri resolvedUri = (Uri) extraClass.getMethod("resolveDefaultRingtoneUri", resolveParams)
					.invoke(extraClass, context, 16, uri);
			Method setRingtoneUri = extraClass.getMethod("setRingtoneUri", setParams);
			setRingtoneUri.invoke(extraClass, context, 16, resolvedUri);
			RingtoneManager.setActualDefaultRingtoneUri(context, 16, resolvedUri);
			setRingtoneUri.invoke(extraClass, context, 16, uri);
			RingtoneManager.setActualDefaultRingtoneUri(context, 16, uri);
		} catch (NoSuchMethodException e) {
			try {
				// If resolveRingtonePath is missing too, the failure is only printed and nothing
				// more is written.
				setMiuiSmsSound(context,
						(String) extraClass.getMethod("resolveRingtonePath", Context.class, Uri.class)
								.invoke(extraClass, context, uri));
			} catch (NoSuchMethodException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Passes uri to the reflected static Settings$Profile.setRingTone for the given resolver; it
	 * is the counterpart of getProfileRingtone.
	 */
	public static void setProfileRingtone(ContentResolver contentResolver, Uri uri)
			throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException{
		Class<?> profileClass = Class.forName("android.provider.Settings$Profile");
		Method setRingTone = profileClass.getMethod("setRingTone", ContentResolver.class, Uri.class);
		setRingTone.invoke(profileClass, contentResolver, uri);
	}

	public static Uri getProfileMessageAlert(Context context)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		Uri resultUri = null;
		// Projection order matters: index 6 is message_alert, which is read by position below.
		String[] projection = new String[]{"_id", "name", "ringmode", "volume", "line1_ringtone", "line2_ringtone", "message_alert", "email_alert", "calendar_alert", "alarm_alert", "reminder_alert", "fetion_alert", "_preload", "_airplane"};
		Class<?> settingsClass = Class.forName("android.provider.Settings$System");
		Method getInt = settingsClass.getMethod("getInt", new Class[]{ContentResolver.class, String.class, Integer.TYPE});
		int profileId = ((Integer) getInt.invoke(settingsClass, new Object[]{context.getContentResolver(), "current_profile", Integer.valueOf(1)})).intValue();
		Uri profileUri = ContentUris.withAppendedId(Uri.parse("content://settings/profile"), profileId);
		Cursor cursor = context.getContentResolver().query(profileUri, projection, null, null, null);
		if (cursor != null){
			if (cursor.moveToFirst()){
				// 第6列为message_alert
				String str = cursor.getString(6);
				// A non-null value closes the cursor and returns early; a null value or an empty
				// cursor falls through and returns null.
				if (str != null){
					cursor.close();
					return Uri.parse(str);
				}
			}
		cursor.close();
		}
		return resultUri;
	}

	public static void setProfileMessageAlert(Context context, Uri uri)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		String[] projection = new String[] { "_id", "name", "ringmode",
				"volume", "line1_ringtone", "line2_ringtone", "message_alert",
				"email_alert", "calendar_alert", "alarm_alert",
				"reminder_alert", "fetion_alert", "_preload", "_airplane" };

		Class<?> settingsClass = Class.forName("android.provider.Settings$System");

		Method getInt = settingsClass.getMethod("getInt",
				new Class[] { ContentResolver.class, String.class, Integer.TYPE });

		int profileId = ((Integer) getInt.invoke(settingsClass, new Object[] {
				context.getContentResolver(), "current_profile", Integer.valueOf(1) }))
				.intValue();

		Uri profileUri = ContentUris.withAppendedId(
				Uri.parse("content://settings/profile"), profileId);
		Cursor cursor = context.getContentResolver().query(
				profileUri, projection, null, null, null);

		// Only message_alert is written, into the row of the current profile.
		ContentValues values = new ContentValues(1);
		values.put("message_alert", uri.toString());

		// The query serves only as an existence check: the update runs only when the profile row
		// is present.
		if ((cursor != null) && (cursor.moveToFirst())) {
			context.getContentResolver().update(profileUri,
					values, null, null);
		}
		if (cursor != null)
			cursor.close();
	}

	public static final void setProfileAlarmAlert(Context context, Uri uri) {
		String[] projection = new String[] { "_id", "name", "ringmode",
				"volume", "line1_ringtone", "line2_ringtone", "message_alert",
				"email_alert", "calendar_alert", "alarm_alert",
				"reminder_alert", "fetion_alert", "_preload", "_airplane" };

		ContentResolver contentResolver = context.getContentResolver();
		// Reads the profile id through the public Settings API and updates message-independent
		// alarm_alert in that profile row without an existence check; the affected row count is
		// only logged.
		int profileId = Settings.System.getInt(contentResolver,
				"current_profile", 1);
		ContentValues values = new ContentValues(1);
		values.put("alarm_alert", uri.toString());
		int count = contentResolver.update(ContentUris.withAppendedId(
				Uri.parse("content://settings/profile"), profileId),
				values, null, null);
		Log.e("ringlog", "更新的条目数：" + count);
	}

	/**
	 * 设置默认的通知音地址
	 * @param context
	 * @param uri
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	public static final void setDefaultNotificationUri(Context context, Uri uri) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException{
	    Class<?> ringtoneManagerClass = Class.forName("android.media.RingtoneManager");
	    // Integer.TYPE is int.class, matching setActualDefaultRingtoneUri(Context, int, Uri), and
	    // the type passed is TYPE_NOTIFICATION, so uri becomes the default notification sound.
	    Class<?>[] paramsType = new Class<?>[] { Context.class, Integer.TYPE, Uri.class };
	    Method setMethod = ringtoneManagerClass.getMethod("setActualDefaultRingtoneUri", paramsType);
	    setMethod.invoke(ringtoneManagerClass, new Object[] { context, Integer.valueOf(RingtoneManager.TYPE_NOTIFICATION), uri });
	}
	
	
	/**
	 * 由文件路径得到显示名称（去掉目录与扩展名）
	 * 
	 * @param path
	 * @return
	 */
	public static RingtoneInfo parseRingtoneInfo(String path) {
		String title = null;
		RingtoneInfo vo = new RingtoneInfo();	
		// For a null path the returned object has neither field set.
		if (path != null) {
			vo.path = path;
			title = path;
			// lastIndexOf returns -1 when there is no slash, so the +1 starts at 0 and the whole
			// string is used as the name.
			String substring = path.substring(path.lastIndexOf("/") + 1, path.length());
			int lastIndexOf = substring.lastIndexOf(".");
			// lastIndexOf > 0 keeps a leading dot as part of the name, so .ring stays unchanged.
			// /sdcard/a.b.mp3 gives a.b. A name without a dot leaves title equal to the whole
			// path, directories included.
			if (lastIndexOf > 0) {
				title = substring.substring(0, lastIndexOf);	
			}
			vo.title = title;
		}
		return vo;
	}
	
	
	public static void setAlarmClockAlert(Context context, Uri uri) {
		// The profile update runs first and its failure is only logged, so the per-alarm update
		// below still runs.
		try {
			setProfileAlarmAlert(context, uri);
		} catch (Exception e) {
			Log.e("ringlog", "OPhone：默认闹钟设置失败");
		}
		
		String[] projection = new String[] { "_id" };
		List<Long> alarmIds = new ArrayList<Long>();
		// Alarm table of the platform clock provider; a null cursor is handled like an empty
		// table.
		Uri alarmUri = Uri.parse("content://com.android.alarmclock/alarm");
		Cursor cursor = context.getContentResolver().query(alarmUri,
				projection, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				long id = cursor.getLong(0);
				Log.e("ringlog", "OPhone: 闹钟id=" + id);
				alarmIds.add(Long.valueOf(id));
			}
			cursor.close();
		}
		if (alarmIds.isEmpty()) {
			Log.e("ringlog", "未发现闹铃");
		} else {
			String url = uri.toString();
			ContentValues values = new ContentValues(1);
			values.put("alert", url);
			ContentResolver resolver = context.getContentResolver();
			int total = 0;
			// Each id is removed from the list and updated individually through its item Uri, and
			// the row counts are summed for the log; three alarms each updating one row give a
			// total of 3.
			while (!alarmIds.isEmpty()) {
				int rows = resolver.update(ContentUris.withAppendedId(alarmUri,
						alarmIds.remove(0).longValue()), values, null, null);
				Log.e("ringlog", "update rows = " + rows);
				total = rows + total;
			}
			Log.e("ringlog", "update rows(总计) = " + total);
		}
	}

	/**
	 * Same per-id update as setAlarmClockAlert, but against a vendor alarm provider and without
	 * the profile step.
	 */
	public static void setHtcAlarmAlert(Context context, Uri uri) {
		String[] projection = new String[] { "_id" };
		List<Long> alarmIds = new ArrayList<Long>();
		Uri alarmUri = Uri.parse("content://com.htc.android.alarmclock/alarm");
		Cursor cursor = context.getContentResolver().query(alarmUri,
				projection, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				long id = cursor.getLong(0);
				Log.e("ringlog", "HTC: 闹钟id=" + id);
				alarmIds.add(Long.valueOf(id));
			}
			cursor.close();
		}
		if (alarmIds.isEmpty()) {
			Log.e("ringlog", "未发现闹铃");
		} else {
			String url = uri.toString();
			ContentValues values = new ContentValues(1);
			values.put("alert", url);
			ContentResolver resolver = context.getContentResolver();
			int total = 0;
			while (!alarmIds.isEmpty()) {
				int rows = resolver.update(ContentUris.withAppendedId(alarmUri,
						alarmIds.remove(0).longValue()), values, null, null);
				Log.e("ringlog", "update rows = " + rows);
				total = rows + total;
			}
			Log.e("ringlog", "update rows(总计) = " + total);
		}
	}

	
	/**
	 * Same per-id update against the desk clock provider, writing the alert column.
	 */
	public static void setDeskClockAlert(Context context, Uri uri) {
		String[] projection = new String[] { "_id" };
		List<Long> alarmIds = new ArrayList<Long>();
		Uri alarmUri = Uri.parse("content://com.android.deskclock/alarm");
		Cursor cursor = context.getContentResolver().query(alarmUri,
				projection, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				long id = cursor.getLong(0);
				Log.e("ringlog", "一般: 闹钟id=" + id);
				alarmIds.add(Long.valueOf(id));
			}
			cursor.close();
		}
		if (alarmIds.isEmpty()) {
			Log.e("ringlog", "未发现闹铃");
		} else {
			String str = uri.toString();
			ContentValues values = new ContentValues(1);
			values.put("alert", str);
			ContentResolver resolver = context.getContentResolver();
			int total = 0;
			while (!alarmIds.isEmpty()) {
				int rows = resolver.update(ContentUris.withAppendedId(alarmUri,
						alarmIds.remove(0).longValue()), values, null, null);
				Log.e("ringlog", "update rows = " + rows);
				total = rows + total;
			}
			Log.e("ringlog", "update rows(总计) = " + total);
		}
	}

	/**
	 * Same per-id update against a vendor clock provider.
	 */
	public static void setSamsungAlarmAlert(Context context, Uri uri) {
		String[] projection = new String[] { "_id" };
		List<Long> alarmIds = new ArrayList<Long>();
		Uri alarmUri = Uri
				.parse("content://com.samsung.sec.android.clockpackage/alarm");
		Cursor cursor = context.getContentResolver().query(alarmUri,
				projection, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				long id = cursor.getLong(0);
				Log.e("ringlog", "三星: 闹钟id=" + id);
				alarmIds.add(Long.valueOf(id));
			}
			cursor.close();
		}
		if (alarmIds.isEmpty()) {
			Log.e("ringlog", "未发现闹铃");
		} else {
			String str = uri.toString();
			ContentValues values = new ContentValues(1);
			// This provider stores the sound in an alarmuri column rather than alert.
			values.put("alarmuri", str);
			ContentResolver resolver = context.getContentResolver();
			int total = 0;
			while (!alarmIds.isEmpty()) {
				int rows = resolver.update(ContentUris.withAppendedId(alarmUri,
						alarmIds.remove(0).longValue()), values, null, null);
				Log.e("ringlog", "update rows = " + rows);
				total = rows + total;
			}
			Log.e("ringlog", "update rows(总计) = " + total);
		}
	}
}
