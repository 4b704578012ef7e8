package com.iflytek.utility;

public class FileNameUtil {
	/**
	 * Drops the extension, then the directory: "a/b/song.mp3" gives "song"; a trailing "/" gives
	 * null.
	 */
	public static final String extractSimpleName(String path) {
		String result = null;

		if (path != null) {
			// remove extension
			int idx = path.lastIndexOf('.');
			// A leading dot of the name is not treated as an extension, so ".nomedia" stays whole,
			// and a dot in a directory is none either.
			if (idx > path.lastIndexOf('/') + 1) {
				result = path.substring(0, idx);
			} else {
				result = path;
			}

			// remove path prefix
			idx = result.lastIndexOf("/");
			if (idx >= 0) {
				if (idx == result.length() - 1) {
					// last char is '/'
					result = null;
				} else {
					result = result.substring(idx + 1);
				}
			}
		}

		return result;
	}
}
