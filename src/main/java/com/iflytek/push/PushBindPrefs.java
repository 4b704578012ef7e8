/*
 * Keeps push-binding state in the app's default shared preferences: one method stores a user id,
 * and another reports bound status from a separate flag entry.
 */
package com.iflytek.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 推送绑定状态的本地记录
 *
 */
public class PushBindPrefs {

	public static String placeholder = "";

	/**
	 * 本地记录绑定成功的userid
	 * @param c
	 * @param userid
	 */
	public static void saveBindUserId(Context c, String userid) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(c);
		SharedPreferences.Editor edit = p.edit();
		edit.putString("key_bdpush_binduserid", userid);
		edit.commit();
	}
	public static boolean isBound(Context c) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(c);
		// A missing entry reads as the empty default, so isBound returns false until "ok", in any
		// case, is stored.
		String isBindFlag = p.getString("bind_flag", "");
		return "ok".equalsIgnoreCase(isBindFlag);
	}
}
