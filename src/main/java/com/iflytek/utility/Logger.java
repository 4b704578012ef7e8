/*
 * Gates Android Log output behind a switch that starts enabled. While the switch is off, each call
 * checks whether a debug log file exists and still logs if it does.
 */
package com.iflytek.utility;

import android.annotation.SuppressLint;
import android.util.Log;

import com.iflytek.ui.helper.ImageCacheHelper;

import java.io.File;

@SuppressLint("SdCardPath")
public class Logger {
	private static File logFile;
	private static boolean loggingEnabled = true;
	
	public static final void disableLogging() {
		loggingEnabled = false;
	}
	
	public static final void enableLogging() {
		loggingEnabled = true;
	}
	
	// logging stays on while this file exists, even if disabled
	private static final boolean isLogFileExisting() {
		boolean exists = false;
		try {
			// The path is resolved once and cached, but existence is checked on every call, so
			// creating or deleting the file toggles logging without a restart.
			if (logFile == null) {
				logFile = new File(ImageCacheHelper.getInstance().getDebugLogFilePath());
			}
			exists = logFile.exists();
		} catch(Throwable t) {
			// A failure counts as no file. If the path lookup threw, logFile stays null and the
			// next call retries it.
			t.printStackTrace();
		}
		
		return exists;
	}
	
	public static final void debug(String tag, String msg) {
		if (loggingEnabled || isLogFileExisting()) {
			Log.d(tag, msg);
		}
	}
	
	public static final void verbose(String tag, String msg) {
		if (loggingEnabled || isLogFileExisting()) {
			Log.v(tag, msg);
		}
	}
	
	public static final void error(String tag, String msg) {
		if (loggingEnabled || isLogFileExisting()) {
			Log.e(tag, msg);
		}
	}
	
	public static final void info(String tag, String msg) {
		if (loggingEnabled || isLogFileExisting()) {
			Log.i(tag, msg);
		}
	}
	
	public static final void warn(String tag, String msg) {
		if (loggingEnabled || isLogFileExisting()) {
			Log.w(tag, msg);
		}
	}
}
