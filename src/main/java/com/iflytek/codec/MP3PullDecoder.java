/*
 * Static bridge to the native MP3 decoder. Each call after initDecoder takes the handle that
 * initDecoder returned.
 */
package com.iflytek.codec;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * MP3 decoder in stream mode (native "mad" library): register the input and output streams, then
 * startDecode blocks until the input ends or stopDecode is called from another thread.
 */
public class MP3PullDecoder {
	static {
		// Runs when the class is first used; if the library is missing, that first use fails with
		// UnsatisfiedLinkError.
		System.loadLibrary("mad");
	}

	public static native long initDecoder();

	public static native void unInitDecoder(long instance);

	public static native boolean registerInputStream(long instance, InputStream is);

	public static native boolean registerOutputStream(long instance, OutputStream os);

	public static native long getDecodeProgress(long instance);

	/** Returns 0 once the input is decoded or decoding was stopped, a negative error otherwise. */
	public static native int startDecode(long instance);

	public static native int stopDecode(long instance);
}
