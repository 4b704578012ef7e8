/*
 * Wraps one SharedPreferences file opened by name. open must succeed before getInt, putInt or
 * commitAndClose, since those methods use the prefs and editor that open sets.
 */
package com.iflytek.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.iflytek.ui.MyApplication;
import com.iflytek.utility.TextUtils2;

public class SharedPrefsStore {
	
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor = null;
	
	public boolean commitAndClose() {
		editor.commit();
		prefs = null;
		editor = null;
		return true;
	}
	
	public boolean open(String profile) {
		if (false == TextUtils2.isEmpty(profile)) {
			prefs = MyApplication.getInstance().getSharedPreferences(profile, Context.MODE_PRIVATE);
			editor = prefs.edit();
			return true;
		}
		return false;
	}

	public boolean putInt(String key,int value){
		editor.putInt(key, value);
		// Each put is committed immediately, and the method returns that commit's result.
		return editor.commit();
	}
	
	public int getInt(String key,int defaultValue){
		return prefs.getInt(key, defaultValue);
	}
}
