/*
 * Logs at debug level the milliseconds passed since the timer was made, after a given prefix.
 */
package com.iflytek.utility;

import android.os.SystemClock;

/**
 * 计时：从创建起经过的毫秒数写入日志。
 */
public class ElapsedTimer {
	private final long mStart = SystemClock.elapsedRealtime();

	public void logElapsed(String _strPrefix) {
		Logger.debug("ElapsedTimer", _strPrefix + (SystemClock.elapsedRealtime() - mStart) + "ms");
	}
}
