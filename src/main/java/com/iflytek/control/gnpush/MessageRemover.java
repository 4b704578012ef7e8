/*
 * Deletes a stored push message by its id, then broadcasts a fixed action so listeners can react.
 * A null context or empty id does nothing.
 */
package com.iflytek.control.gnpush;

import android.content.Context;
import android.content.Intent;

import com.iflytek.cache.CacheForEverHelper;
import com.iflytek.utility.TextUtils2;

public class MessageRemover {

	public static final void removeSysMessage(Context context, String actId) {
		if (context == null || TextUtils2.isEmpty(actId)) {
			return;
		}
		CacheForEverHelper.removePushMessage(actId);
		context.sendBroadcast(new Intent("remove_sys_message_2131361837"));
	}
}
