/*
 * Pull-style decoder over the native ADTS AAC decoder: rather than pushing chunks through
 * decodeFrame, callers register an input and an output stream on the handle, then call
 * startDecode, and stopDecode to halt it. getInputMode returns 2 in place of the base class's 1
 * for this stream-driven use, while getOutputSize and decodeFrame just return 0.
 */
package com.iflytek.codec;

import com.iflytek.player.streamplayer.AudioParam;

import java.io.InputStream;
import java.io.OutputStream;

public class FaadAdtsDecoderWrapper extends BaseAudioDecoder {

	private long handle;

	public FaadAdtsDecoderWrapper() {
		handle = FAADAdtsDecoder.initDecoder();
	}

	@Override
	public int getBufferSize() {
		return 4096;
	}

	@Override
	public int getOutputSize(int frameSize) {
		return 0;
	}

	/***
	 * This mode could not use this function
	 *
	 * @param input
	 *            输入原始文件
	 * @param frameSize
	 *            输入文件长度
	 * @param output
	 *            解码输出的PCM数据buffer
	 * @param isFlush
	 *            是否为最后一个帧
	 */
	@Override
	public int decodeFrame(byte[] input, int frameSize, byte[] output,
			boolean isFlush) {
		return 0;
	}

	@Override
	public boolean registerInputStream(InputStream is) {
		return FAADAdtsDecoder.registerInputStream(handle, is);
	}

	@Override
	public boolean registerOutputStream(OutputStream os) {
		return FAADAdtsDecoder.registerOutputStream(handle, os);
	}

	@Override
	public void release() {
		// The native uninit and the reset of handle to 0 happen together under the wrapper's lock.
		synchronized (FaadAdtsDecoderWrapper.this) {
			FAADAdtsDecoder.unInitDecoder(handle);
			handle = 0;
		}

	}

	// 得到解码进度
	@Override
	public long getDecodeProgress() {
		return FAADAdtsDecoder.getDecodeProgress(handle);
	}

	@Override
	public AudioParam getAudioParam() {
		// Returns null while the native sample rate is 0 or less; otherwise the long rate is
		// narrowed to int and the other fields come from the same handle.
		long sampleRate = FAADAdtsDecoder.getSampleRate(handle);
		if (sampleRate <= 0)
			return null;

		AudioParam aplayerParam = new AudioParam();
		aplayerParam.setSampleRate((int) sampleRate);
		aplayerParam.setChannel(FAADAdtsDecoder.getChannelCount(handle));
		aplayerParam.setBitsPerSample(FAADAdtsDecoder.getBitsPerSample(handle));
		aplayerParam.setBitrate(FAADAdtsDecoder.getBitrate(handle));

		return aplayerParam;
	}

	@Override
	public int getInputMode() {
		return 2;

	}

	@Override
	public void stopDecode() {
		FAADAdtsDecoder.stopDecode(handle);
	}

	@Override
	public int startDecode() {
		return FAADAdtsDecoder.startDecode(handle);
	}

	@Override
	public long getDuration() {
		return -6;
	}

}
