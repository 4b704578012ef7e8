/*
 * Decodes URL-escaped text, for example "a%20b+c" to "a b c".
 */
package com.iflytek.utility;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Turns the %-escaped (UTF-8) text of a URL back into plain text.
 */
public class StringCodec {

	/** The decoded text; the text as given when it is not well escaped. */
	public static String convert(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			// A bad escape such as a lone "%" throws IllegalArgumentException, and the input comes
			// back unchanged.
			return text;
		}
	}
}
