/*
 * Loads the aac-encoder native library on first use and exposes static native calls that take no
 * handle.
 */
package com.iflytek.codec;

public class AACEncoder {

	static {
		System.loadLibrary("aac-encoder");
	}

	public static native void init(int channel, int sampleRate,
			int bitsPerSample, int bitrate);

	public static native void uninit();

	public static native byte[] encode(byte[] pbAudioData);
	
}
