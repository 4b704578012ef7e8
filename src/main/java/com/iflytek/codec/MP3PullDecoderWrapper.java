/*
 * Pull-style decoder over the native MP3 pull decoder: callers register input and output streams
 * and drive it with startDecode and stopDecode, so decodeFrame and getOutputSize return 0 and
 * getInputMode returns 2.
 */
package com.iflytek.codec;

import java.io.InputStream;
import java.io.OutputStream;

public class MP3PullDecoderWrapper extends BaseAudioDecoder {

	private long handle;

	public MP3PullDecoderWrapper() {
		handle = MP3PullDecoder.initDecoder();
	}

	@Override
	public int getBufferSize() {
		return 2048;
	}

	@Override
	public int getOutputSize(int frameSize) {
		return 0;
	}

	/***
	 * This mode could not use this function
	 * 
	 * @param inputBuffer
	 *            输入原始文件
	 * @param length
	 *            输入文件长度
	 * @param outBuffer
	 *            解码输出的PCM数据buffer
	 * @param flags
	 *            是否为最后一个帧
	 */
	@Override
	public int decodeFrame(byte[] inputBuffer, int length, byte[] outBuffer,
			boolean flags) {
		return 0;
	}

	@Override
	public boolean registerInputStream(InputStream is) {
		return MP3PullDecoder.registerInputStream(handle, is);
	}

	@Override
	public boolean registerOutputStream(OutputStream os) {
		return MP3PullDecoder.registerOutputStream(handle, os);
	}

	@Override
	public void release() {
		// The check outside the lock skips locking once released; the check inside makes two
		// threads releasing together call unInitDecoder only once.
		if (handle != 0) {
			synchronized (MP3PullDecoderWrapper.this) {
				if (handle != 0) {
					MP3PullDecoder.unInitDecoder(handle);
					handle = 0;
				}
			}
		}
	}

	// 得到解码进度
	@Override
	public long getDecodeProgress() {
		return MP3PullDecoder.getDecodeProgress(handle);
	}

	@Override
	public int getInputMode() {
		return 2;

	}

	@Override
	public void stopDecode() {
		MP3PullDecoder.stopDecode(handle);
	}

	@Override
	public int startDecode() {
		return MP3PullDecoder.startDecode(handle);
	}

	@Override
	public long getDuration() {
		return -6;
	}

}
