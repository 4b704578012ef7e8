/*
 * Pull-style decoder over the native M4A decoder, used by registering input and output streams and
 * calling startDecode, as with the ADTS wrapper. Here the duration comes from the native side, and
 * getAudioParam leaves the bitrate unset.
 */
package com.iflytek.codec;

import com.iflytek.codec.aac.FAADM4ADecoder;
import com.iflytek.player.streamplayer.AudioParam;

import java.io.InputStream;
import java.io.OutputStream;

public class M4ADecoderWrapper extends BaseAudioDecoder {

	private long handle;

	public M4ADecoderWrapper() {
		handle = FAADM4ADecoder.initDecoder();
	}

	@Override
	public int getBufferSize() {
		return 4096;
	}

	@Override
	public int getOutputSize(int frameSize) {
		return 0;
	}

	/**
	 * This mode could not use this function
	 */
	@Override
	public int decodeFrame(byte[] input, int frameSize, byte[] output,
			boolean isFlush) {
		return 0;
	}

	@Override
	public boolean registerInputStream(InputStream is) {
		return FAADM4ADecoder.registerInputStream(handle, is);
	}

	@Override
	public boolean registerOutputStream(OutputStream os) {
		return FAADM4ADecoder.registerOutputStream(handle, os);
	}

	@Override
	public void release() {
		// The native uninit and clearing handle are done as one step under the wrapper's lock.
		synchronized (M4ADecoderWrapper.this) {
			FAADM4ADecoder.unInitDecoder(handle);
			handle = 0;
		}

	}

	// 得到解码进度
	@Override
	public long getDecodeProgress() {
		return FAADM4ADecoder.getDecodeProgress(handle);
	}

	@Override
	public AudioParam getAudioParam() {
		// No AudioParam is built while the native sample rate is 0 or less; a positive rate is
		// narrowed to int.
		long sampleRate = FAADM4ADecoder.getSampleRate(handle);
		if (sampleRate <= 0)
			return null;

		AudioParam aplayerParam = new AudioParam();
		aplayerParam.setSampleRate((int) sampleRate);
		aplayerParam.setChannel(FAADM4ADecoder.getChannelCount(handle));
		aplayerParam.setBitsPerSample(FAADM4ADecoder.getBitsPerSample(handle));

		return aplayerParam;
	}

	@Override
	public int getInputMode() {
		return 2;

	}

	@Override
	public void stopDecode() {
		FAADM4ADecoder.stopDecode(handle);
	}

	@Override
	public int startDecode() {
		return FAADM4ADecoder.startDecode(handle);
	}

	@Override
	public long getDuration() {
		return FAADM4ADecoder.getDuration(handle);
	}

}
