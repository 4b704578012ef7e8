/*
 * Captures microphone PCM audio and streams it to a RecordListener. start() opens an AudioRecord
 * through tryStart, which sizes 40 ms reads and launches a thread running run() that reads in a
 * loop and hands each chunk to the listener. stop() clears the shared recording flag, interrupts
 * that thread and releases the recorder.
 */
package com.iflytek.recoder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import com.iflytek.ui.MyApplication;
import com.iflytek.utility.Logger;

/**
 * android录音类
 * 
 */
public class AudioRecorder implements AudioRecord.OnRecordPositionUpdateListener, Runnable {

	private AudioRecord recorder;
	private int bufferSize = 0;
	private byte[] buffer;
	private Thread recordThread;
	/**
	 * Shared by caller and read thread: start returns early while it is set, run loops while it is
	 * set, and stop acts only when it is set.
	 */
	private boolean recording = false;
	private RecordListener listener;
	private int silentReads;
	private int channels = 1;
	private int notificationPeriod;
	private int sampleRate = 16000;
	private int bitsPerSample = 16;
	public static final String[] excludedModels = { "35Phone-U35M", 
			"35Phone-U40M", "ZTE-U V760", "AMOI_N89", "GT-S6102E" };
	public static final int[] sampleRates = { 44100, 22050, 16000, 11025, 8000 };
	public static final String[] legacyModels = { "MI 2", "HTC 802t",
			"vivo X3L", "MI 4W" };

	@Override
	public void onMarkerReached(AudioRecord recorder) {

	}

	@Override
	public void onPeriodicNotification(AudioRecord recorder) {
		// tryStart calls this once directly after startRecording, so the first 40 ms chunk is
		// delivered before the thread starts.
		int result = recorder.read(buffer, 0, buffer.length);
		Logger.error("recdata", "录音数据长度：" + buffer.length);
		if (result >= 0 && listener != null && recording) {
			listener.onRecordData(this, buffer, result);
		}
	}

	@Override
	public void run() {
		int result;
		silentReads = 0;
		while (recording && !Thread.interrupted()) {
			result = recorder.read(buffer, 0, buffer.length);
			Logger.error("recdata", "录音数据长度：" + result);
			if (listener != null && recording) {
				// Every read result is passed on, including zero or negative codes, and the same
				// buffer is overwritten by the next read.
				listener.onRecordData(this, buffer, result);

				if (result > 0) {
					silentReads = 0;
				} else {
					silentReads++;
					// Five non-positive reads in a row report error -1 and end the loop, but
					// recording stays true, so stop() is still needed to release the recorder and
					// fire onRecordEnd.
					if (silentReads >= 5) {
						if (listener != null) {
							listener.onRecordError(this, -1);
						}
						break;
					}
				}
			} else {
				try {
					// With no listener the loop sleeps one 40 ms period instead of reading.
					Thread.sleep(40);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
			}
		}
		Logger.error("recdata", "录音结束");
	}

	private boolean tryStart(int sampleRate) {
		this.sampleRate = sampleRate;
		recording = true;
		// Frames per 40 ms: at 16000 Hz, 16000*40/1000 = 640.
		notificationPeriod = (this.sampleRate * 40) / 1000;
		// Holds 300 periods (12 s): 640*300*16*1/8 = 384000 bytes, raised to the device minimum if
		// that is larger.
		bufferSize = notificationPeriod * 300 * this.bitsPerSample
				* this.channels / 8;
		int channelConfig = (this.channels == 1) ? AudioFormat.CHANNEL_CONFIGURATION_MONO
				: AudioFormat.CHANNEL_CONFIGURATION_STEREO;
		int audioFormat = (this.bitsPerSample == 16) ? AudioFormat.ENCODING_PCM_16BIT
				: AudioFormat.ENCODING_PCM_8BIT;
		int minBufferSize = AudioRecord.getMinBufferSize(this.sampleRate,
				channelConfig, audioFormat);
		if (bufferSize < minBufferSize) {
			bufferSize = minBufferSize;
		}
		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, this.sampleRate,
				channelConfig, audioFormat, bufferSize);
		if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
			// Nothing records: the flag is cleared so a later start tries again.
			recording = false;
			releaseRecorder();
			if (listener != null) {
				listener.onRecordError(this, -1);
			}
			return false;
		}
		if (listener != null) {
			// onRecordStart fires before startRecording; if that throws, the recorder is released
			// and false returned with no onRecordError or onRecordEnd.
			listener.onRecordStart(this);
		}
		boolean useThread = checkModel();
		if (!useThread) {
			recorder.setRecordPositionUpdateListener(this);
			recorder.setPositionNotificationPeriod(notificationPeriod);
		}
		try {
			// One period per read: 640*16*1/8 = 1280 bytes at 16000 Hz, mono, 16-bit.
			buffer = new byte[(notificationPeriod * bitsPerSample * channels) / 8];
			recorder.startRecording();
			onPeriodicNotification(recorder);
			if (useThread) {
				recordThread = new Thread(this);
				recordThread.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
			recording = false;
			releaseRecorder();
			return false;
		}
		MyApplication.getInstance().setSampleRate(sampleRate);

		return true;
	}

	private void releaseRecorder() {
		if (recorder != null) {
			recorder.release();
		}
	}

	// Always reports that reading runs on a separate thread
	private boolean checkModel() {
		int length = excludedModels.length;
		String model = Build.MODEL;
		for (int i = 0; i < length; i++) {
			if (excludedModels[i].equalsIgnoreCase(model)) {

			}
		}
		return true;
	}

	public void stop() {
		if (recording) {
			// Cleared first so the read loop stops passing data on before the recorder is stopped.
			recording = false;

			if (recordThread != null) {
				recordThread.interrupt();
			}
			recordThread = null;

			if (recorder != null) {
				try {
					recorder.stop();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (Throwable e) {
					e.printStackTrace();
				} finally {
					// Runs even if stop throws, so a later start builds a fresh AudioRecord.
					releaseRecorder();
					recorder = null;
				}
			}

			if (listener != null) {
				listener.onRecordEnd(this);
			}
			System.gc();
		}
	}

	public void setFormat(int numChannels, int sampleRate, int bitsPerSample) {
		// Non-positive arguments keep the current value.
		if (numChannels > 0)
			this.channels = numChannels;
		if (sampleRate > 0)
			this.sampleRate = sampleRate;
		if (bitsPerSample > 0)
			this.bitsPerSample = bitsPerSample;
	}

	public void setListener(RecordListener l) {
		listener = l;
	}

	public interface RecordListener {

		public void onRecordStart(AudioRecorder r);

		public void onRecordEnd(AudioRecorder r);

		public void onRecordData(AudioRecorder r, byte[] data, int length);

		public void onRecordError(AudioRecorder r, int code);
	}

	public boolean start() {
		if (recording)
			return true;
		// Each start resets the rate to 16000, overriding any rate set through setFormat.
		sampleRate = 16000;
		if (sampleRate == -1 || sampleRate < 16000) {
			for (int sr : sampleRates) {
				if (tryStart(sr)) {
					Logger.error("recstart", "录音采样率：" + sr);
					Logger.error("recstart", "录音声道数：" + channels);
					return true;
				}
			}
			return false;
		}
		return tryStart(sampleRate);
	}

}
