/*
 * Push-style decoder over the native AAC stream decoder: the constructor opens a handle, callers
 * feed byte chunks through decodeFrame, and release closes it. Stream parameters are read lazily
 * from the native side into one AACAudioParam.
 */
package com.iflytek.codec;

import com.iflytek.player.streamplayer.AudioParam;

/**
 * @ClassName: AACDecoderWrapper
 * @Description: Aac解码封装类
 * 
 */
public class AACDecoderWrapper extends BaseAudioDecoder {

	// 解码的句柄
	private long handle = 0;
	// aac流参数，通道数，采样率位
	AACAudioParam audioParams = new AACAudioParam();

	public AACDecoderWrapper() {
		handle = AACDecoder.decodeInit();
	}

	// 获取数据的长度
	@Override
	public int getBufferSize() {
		return 2048;
	}

	@Override
	public int getOutputSize(int frameSize) {

		// Output buffer is 32 times the input, e.g. 2048 bytes in gives 65536 out.
		return frameSize * 32;
	}

	// 解码
	@Override
	public int decodeFrame(byte[] input, int size, byte[] output,
			boolean isFlush) {

		return AACDecoder.decodeStreamProcess(handle, input, size, output);
	}

	// 释放解码器释放
	@Override
	public void release() {

		AACDecoder.decodeUnInit(handle);
		handle = 0;
	}

	// 得到解码进度
	@Override
	public long getDecodeProgress() {
		// Parameters are fetched only until a positive bitrate is known; until then progress is 0,
		// which also keeps the division from using zero. E.g. 256000 decoded bits at bitrate
		// 128000 give 2000.
		if (audioParams.bitrate <= 0)
			AACDecoder.getAACAudioParams(handle, audioParams);
		if (audioParams.bitrate <= 0)
			return 0;
		return AACDecoder.getDecodedBits(handle) * 1000 / audioParams.bitrate;
	}

	// 得到解码后参数，通道数采样等
	@Override
	public AudioParam getAudioParam() {
		AACDecoder.getAACAudioParams(handle, audioParams);
		if (audioParams.bitrate <= 0)
			return null;
		AudioParam aplayerParam = new AudioParam();
		aplayerParam.setBitrate(audioParams.bitrate);
		aplayerParam.setBitsPerSample(audioParams.bitsPerSample);
		aplayerParam.setChannel(audioParams.channel);
		aplayerParam.setSampleRate(audioParams.sampleBit);
		return aplayerParam;
	}
}
