/*
 * Keeps a login token and its expiry time in a private shared-preferences file, keyed per user by
 * appending the current AppSession user id. Without a user id, writes do nothing and reads return
 * null. getCachedToken returns the token only while the stored expiry, in epoch milliseconds, is
 * later than now. An expiry that was never saved reads as 0 and so returns null. For example, user
 * 42 gets token_42 only if expiretime_42 exceeds System.currentTimeMillis().
 */
package com.iflytek.control.gnpush;

import android.content.Context;
import android.content.SharedPreferences;

import com.iflytek.ui.AppSession;
import com.iflytek.utility.TextUtils2;

/**
 * token存储
 */
public class TokenStore {
	private static final String XML_NAME = "userinfo_cache.xml";
	public static String getCachedToken(Context ctx) {
		String vid = AppSession.getInstance().getConfigInfo().getUserId();
		if (TextUtils2.isNotEmpty(vid)) {
			SharedPreferences sp = ctx.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
			long expireTime = sp.getLong("expiretime_" + vid, 0L);
			long now = System.currentTimeMillis();
			if (expireTime > now ) {
				return sp.getString("token_" + vid, null);
			}
		}
		
		return null;
	}
	
	public static void saveTokenExpireTime(Context ctx, long expireTime) {
		String vid = AppSession.getInstance().getConfigInfo().getUserId();
		if (TextUtils2.isNotEmpty(vid)) {
			SharedPreferences sp = ctx.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putLong("expiretime_" + vid, expireTime);
			// commit writes synchronously, so the expiry is stored before this method returns.
			editor.commit();
		}
	}
	public static void saveToken(Context ctx, String token) {
		String vid = AppSession.getInstance().getConfigInfo().getUserId();
		if (TextUtils2.isNotEmpty(vid)) {
			SharedPreferences sp = ctx.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("token_" + vid, token);
			editor.commit();
		}
	}
	
}
