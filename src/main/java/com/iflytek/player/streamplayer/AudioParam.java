/*
 * Mutable holder for a decoder's PCM output format, filled through setters. All four values start
 * at 0 until set, so a reader cannot tell an unset value from a real 0.
 */
package com.iflytek.player.streamplayer;

/**
 * The format of a decoder's PCM output: channels, sample rate in Hz, bits per sample
 * and the source's bitrate.
 */
public class AudioParam {
	private int channel;
	private int sampleRate;
	private int bitsPerSample;
	private int bitrate;

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public int getSampleRate() {
		return sampleRate;
	}

	public void setSampleRate(int sampleRate) {
		this.sampleRate = sampleRate;
	}

	public int getBitsPerSample() {
		return bitsPerSample;
	}

	public void setBitsPerSample(int bitsPerSample) {
		this.bitsPerSample = bitsPerSample;
	}

	public int getBitrate() {
		return bitrate;
	}

	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}
}
