/*
 * Only loads the speex native library on first use.
 */
package com.iflytek.codec;

public class SpeexDecoder {
	static {
		System.loadLibrary("speex");
	}

}
