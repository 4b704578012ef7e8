/*
 * Binds a native AAC decoder through static native methods. initDecoder returns a long handle that
 * every other method takes as its first argument.
 */
package com.iflytek.codec.aac;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * aac解码器
 */
public class FAADM4ADecoder
{
	static {
		// Runs once when the class is initialized. If the faad library cannot be found, loading
		// throws UnsatisfiedLinkError.
		System.loadLibrary("faad");
	}

	public static native long initDecoder();

	public static native void unInitDecoder(long instance);

	public static native int getBitsPerSample(long instance);

	public static native int getChannelCount(long instance);

	public static native long getSampleRate(long instance);

	public static native long getDecodeProgress(long instance);

	public static native long getDuration(long instance);

	public static native boolean registerInputStream(long instance,
			InputStream is);

	public static native boolean registerOutputStream(long instance,
			OutputStream os);

	public static native int startDecode(long instance);

	public static native int stopDecode(long instance);

}
