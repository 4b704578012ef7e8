/*
 * Native calls from the mad library that take an int handle from init; MP3DecoderWrapper treats a
 * negative init result as failure and passes the handle to decode, getProgress and unInit.
 */
package com.iflytek.codec;

public class MP3DecoderEx {
	static {
		System.loadLibrary("mad");
	}

	public static native int init(int blockSize);

	public static native int decode(int obj, byte[] buffer, int length,
			byte[] outbuffer, boolean endOfStream);
	
	public static native int divideStereoPcm(String pcmPath,
			String leftPcmFile, String rightPcmFile, int channel,
			int bytesPerSample);

	public static native int unInit(int obj);

	public static native long getProgress(int obj);
	
}
