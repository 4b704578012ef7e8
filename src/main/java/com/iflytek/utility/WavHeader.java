/*
 * Holds the fields of a PCM WAV header and writes them in file order.
 */
package com.iflytek.utility;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The 44-byte header of a PCM WAV file; write puts it, little-endian, at the file's current
 * position.
 */
public class WavHeader {
    public int chunkSize;
    public int fmtSize;
    public short audioFormat;
    public short numChannels;
    public int sampleRate;
    public int byteRate;
    public short blockAlign;
    public short bitsPerSample;
    public int dataSize;

    public void write(RandomAccessFile rf) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The tags take 4, 8 and 4 bytes and the numbers 28 more, filling exactly 44. Nothing is
        // derived here: for 16 kHz mono 16-bit audio the caller sets byteRate to 32000 and
        // blockAlign to 2 itself.
        b.put("RIFF".getBytes()).putInt(chunkSize).put("WAVEfmt ".getBytes()).putInt(fmtSize);
        b.putShort(audioFormat).putShort(numChannels).putInt(sampleRate).putInt(byteRate);
        b.putShort(blockAlign).putShort(bitsPerSample).put("data".getBytes()).putInt(dataSize);
        rf.write(b.array());
    }
}
