/*
 * Loads the speex native library on first use and declares nothing else.
 */
package com.iflytek.codec;

public class SpeexDenoise {
	
	static 
	{
		System.loadLibrary("speex");
	}
}
