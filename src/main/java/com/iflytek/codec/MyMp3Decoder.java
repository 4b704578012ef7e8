/*
 * Thread that decodes an MP3 file into a raw output file through the static Mp3Decoder calls. run
 * opens both files, initialises the decoder with a 4096-byte block that matches its read buffer,
 * then reads, decodes and writes chunk by chunk until input ends or a stop is seen. It then drains
 * what the decoder still holds and uninitialises it.
 */
package com.iflytek.codec;

import com.iflytek.utility.Logger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyMp3Decoder extends Thread {
	private boolean stopRequested = false;
	private boolean finished = true;
	private String inputPath = null;
	private String outputPath = null;

	public MyMp3Decoder(String inputPath, String outputPath) {
		this.inputPath = inputPath;
		this.outputPath = outputPath;
	}

	/**
	 * Returns -1 for a null stream or a read error, so the loop in run ends just as at end of
	 * file.
	 */
	private int readChunk(FileInputStream is, byte[] buf) {
		int length = -1;
		if (is != null) {
			try {
				length = is.read(buf);

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return length;

	}

	private void writeChunk(FileOutputStream os, byte[] buf, int length) {
		if (length > 0) {
			try {
				// Lengths past the buffer are clamped, e.g. a decode result of 90000 writes only
				// 81920 bytes; zero or negative results write nothing.
				if (length > buf.length)
					length = buf.length;
				os.write(buf, 0, length);

			} catch (IOException e) {
				e.printStackTrace();
				// A failed write ends the decode loop, as a stop request does.
				stopRequested = true;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void run() {
		FileInputStream is = null;
		FileOutputStream os = null;
		try {
			is = new FileInputStream(inputPath);
			os = new FileOutputStream(outputPath);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// If the output cannot be opened, the input already opened is closed before returning.
			try {
				if (is != null)
					is.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return;
		}

		byte[] inBuff = new byte[4096];
		byte[] outBuff = new byte[81920];
		int result = Mp3Decoder.init(4096);
		Logger.error("fgtian", "init decoder: " + result);
		long time = System.currentTimeMillis();
		// Decoding and unInit happen only when init returned 0; interrupted() also clears the
		// thread's interrupt flag when it reads it.
		if (result == 0 && !stopRequested && !interrupted()) {
			int preLen = readChunk(is, inBuff);
			int length = 0;
			int max = 0;
			while (preLen > 0 && !stopRequested && !interrupted()) {
				length = Mp3Decoder.decode(inBuff, preLen, outBuff, false);
				if (length > max)
					max = length;
				Logger.error("fgtian", "decode decoder: " + length);
				writeChunk(os, outBuff, length);
				preLen = readChunk(is, inBuff);
			}
			// At the end of the input the decoder hands out the frames it still holds.
			while (preLen <= 0 && !stopRequested
					&& (length = Mp3Decoder.decode(inBuff, 0, outBuff, true)) > 0)
				writeChunk(os, outBuff, length);
			Logger.error("fgtian", "解码用时：" + (System.currentTimeMillis() - time));
			result = Mp3Decoder.unInit();
			Logger.error("fgtian", "unInit decoder: " + result);
			Logger.error("fgtian", "max length = " + max);
		}

		try {
			is.close();
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		finished = true;
	}
}
