/*
 * Guesses a file's MIME type from its name, using the JDK's table of file name extensions.
 */
package com.iflytek.utility.internal;

import java.io.File;
import java.net.URLConnection;

/**
 * 由文件扩展名得到MIME类型。
 */
public class MimeTypeUtil {

	/** @return MIME类型，未知扩展名时为null */
	public static String getMimeType(File file) {
		return URLConnection.guessContentTypeFromName(file.getName());
	}
}
