/*
 * Builds a WavHeader for mono 16-bit-style PCM from the sample rate, bits per sample and audio
 * byte count, derives the block alignment and byte rate, and writes the header through
 * WavHeader.write to the given file.
 */
package com.iflytek.utility;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 编写wav文件头的工具类
 * 
 * 
 */
public class WavWriter {
    /** Constructor */
    public WavWriter() {
    }

    /** 写入单声道PCM的wav文件头 */
    public static void writeWavHeader(RandomAccessFile rf, int audioSize, int dataSize, int sampleRate,
            int resolution) throws IOException {
        WavHeader wavHeader = new WavHeader();
        // The RIFF chunk size is the data size plus the 36 header bytes that follow the size
        // field.
        wavHeader.chunkSize = audioSize + 36;
        wavHeader.fmtSize = 16;
        wavHeader.bitsPerSample = (short) resolution;
        wavHeader.audioFormat = 1;
        wavHeader.numChannels = 1;
        wavHeader.sampleRate = sampleRate;
        wavHeader.blockAlign = (short) (wavHeader.numChannels * wavHeader.bitsPerSample / 8);
        // Example: 16-bit mono at 16000 Hz gives blockAlign 2 and byteRate 32000.
        wavHeader.byteRate = wavHeader.blockAlign * wavHeader.sampleRate;
        wavHeader.dataSize = audioSize;
        wavHeader.write(rf);
    }
}
