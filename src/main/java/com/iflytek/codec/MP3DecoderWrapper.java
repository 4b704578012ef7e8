/*
 * Push-style decoder over MP3DecoderEx: the constructor opens a handle with a 4096-byte block,
 * matching getBufferSize, or throws MP3DecoderException.
 */
package com.iflytek.codec;

import com.iflytek.utility.Logger;

/**
 * 
 * mp3解码器
 * 
 */
public class MP3DecoderWrapper extends BaseAudioDecoder {

	/**
	 * -1 marks no decoder, before init succeeds and after release; the methods below skip the
	 * native call then.
	 */
	private int handle = -1;

	public MP3DecoderWrapper() {
		initDecoder();
	}

	private void initDecoder() {
		handle = MP3DecoderEx.init(4096);
		if (handle < 0) {
			throw new MP3DecoderException("MP3解码器创建失败!");
		} else
			Logger.error("MP3DecoderWrapper", "mp3解码器的handle="+handle );
	}

	@Override
	public int getBufferSize() {
		return 4096;
	}

	@Override
	public int getOutputSize(int frameSize) {
		// Output buffer is 33 times the input, e.g. 4096 bytes in gives 135168 out.
		return frameSize * 33;
	}

	@Override
	public int decodeFrame(byte[] inputBuffer, int length, byte[] outBuffer, boolean flags) {
		if (handle >= 0) {
			final int result = MP3DecoderEx.decode(handle, inputBuffer, length, outBuffer, flags);
			Logger.error("fgtian3", "Decoder Progress: " + MP3DecoderEx.getProgress(handle));
			return result;
		}
		return -1;
	}

	@Override
	public void release() {
		if (handle >= 0) {
			MP3DecoderEx.unInit(handle);
			handle = -1;
		}
	}

	@Override
	public long getDecodeProgress() {
		return handle < 0 ? 0 : MP3DecoderEx.getProgress(handle);
	}

}
