/*
 * Single-method contract that maps a text to a string, given a Context.
 */
package com.iflytek.utility;

import android.content.Context;

public interface StringResolver {
	public String resolve(Context context, String text);
}
