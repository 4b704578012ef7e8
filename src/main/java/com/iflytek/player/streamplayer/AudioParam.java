package com.iflytek.player.streamplayer;

/**
 * The format of a decoder's PCM output: channels, sample rate in Hz (sampleBit), bits per sample
 * and the source's bitrate.
 */
public class AudioParam {
	private int channel;
	private int sampleBit;
	private int bitsPerSample;
	private int bitrate;

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public int getSampleBit() {
		return sampleBit;
	}

	public void setSampleBit(int sampleBit) {
		this.sampleBit = sampleBit;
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
