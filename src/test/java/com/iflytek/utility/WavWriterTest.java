/*
 * Writes a WAV header with writeWavHeader, then reads the 44 bytes back in little-endian order,
 * field by field, to check a mono 16-bit PCM layout.
 */
package com.iflytek.utility;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

public class WavWriterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void headerReadsBackAsLittleEndianMonoPcm() throws Exception {
        File f = tmp.newFile("a.wav");
        try (RandomAccessFile rf = new RandomAccessFile(f, "rw")) {
            WavWriter.writeWavHeader(rf, 32000, 32000, 16000, 16);
        }
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(f.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(44, b.limit());
        byte[] tag = new byte[4];
        b.get(tag);
        assertEquals("RIFF", new String(tag));
        // The RIFF size counts everything after its own field: 32000 data bytes plus the 36 header
        // bytes that follow, 32036 in all.
        assertEquals(32036, b.getInt());
        b.get(tag);
        assertEquals("WAVE", new String(tag));
        b.get(tag);
        assertEquals("fmt ", new String(tag));
        assertEquals(16, b.getInt());
        assertEquals(1, b.getShort());      // PCM
        assertEquals(1, b.getShort());      // mono
        assertEquals(16000, b.getInt());
        // 16000 samples a second × 1 channel × 16 bits / 8 = 32000.
        assertEquals(32000, b.getInt());    // bytes per second
        // 1 channel × 16 bits / 8 = 2 bytes per sample frame.
        assertEquals(2, b.getShort());      // block align
        assertEquals(16, b.getShort());
        b.get(tag);
        assertEquals("data", new String(tag));
        // The data chunk size: the 32000 bytes the header announces.
        assertEquals(32000, b.getInt());
    }
}
