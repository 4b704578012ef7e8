/*
 * Checks the audio decoders end to end on packaged resources and on a generated tone. Two ways of
 * feeding are shared. decodeFrames pushes fixed-size chunks into decodeFrame and sums the PCM
 * bytes returned. decodeStream registers an input and an output stream and lets startDecode run to
 * completion. Sizes are checked against frame counts of 16-bit PCM, which is 4 bytes per stereo
 * sample and 2 per mono. Progress is checked against that PCM length in ms, and format through
 * AudioParam once decoding has run. Each decoder is released at the end, and one test stops a pull
 * decode from another thread.
 */
package com.iflytek.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iflytek.player.streamplayer.AudioParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CodecTest {

    private static byte[] resource(String name) throws IOException {
        // Reads a file next to this class on the classpath. getResourceAsStream gives null for a
        // missing name, which then fails as a NullPointerException.
        try (InputStream is = CodecTest.class.getResourceAsStream(name)) {
            return is.readAllBytes();
        }
    }

    /** Frame mode: feeds the data in getBufferSize() pieces, the last one flagged; PCM bytes out. */
    private static int decodeFrames(BaseAudioDecoder d, byte[] data) {
        int total = 0, step = d.getBufferSize();
        // One output buffer, sized for a full input chunk, is reused for every call, since only
        // the returned counts are kept.
        byte[] out = new byte[d.getOutputSize(step)];
        for (int at = 0; at < data.length; at += step) {
            // The last chunk may be shorter. With a step of 4096 and 5000 bytes, the chunks are
            // 4096 and 904, and only the second carries the end flag.
            int n = Math.min(step, data.length - at);
            int got = d.decodeFrame(java.util.Arrays.copyOfRange(data, at, at + n), n, out,
                    at + n == data.length);
            // A negative count is an error and fails the test at once.
            assertTrue(got >= 0);
            total += got;
        }
        return total;
    }

    /** Stream mode: returns startDecode's result; the PCM goes to out. */
    private static int decodeStream(BaseAudioDecoder d, InputStream in, ByteArrayOutputStream out) {
        assertTrue(d.registerInputStream(in));
        assertTrue(d.registerOutputStream(out));
        return d.startDecode();
    }

    private static void assertFormat(AudioParam p, int rate, int channels) {
        assertEquals(rate, p.getSampleRate());
        assertEquals(channels, p.getChannel());
        assertEquals(16, p.getBitsPerSample());
    }

    /** 1 s of a 440 Hz tone, 16 kHz mono 16 bit, as the recorder gives it. */
    private static byte[] tone() {
        // 16000 samples of 2 bytes each, low byte first. An amplitude of 8000 stays well inside
        // the short range.
        byte[] pcm = new byte[32000];
        for (int i = 0; i < 16000; i++) {
            short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000));
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        return pcm;
    }

    @Test
    public void mp3DecodesInFrameAndStreamMode() throws IOException {
        // tone.mp3: 1 s, 44.1 kHz stereo, 32 kbit/s (LAME)
        byte[] mp3 = resource("tone.mp3");
        MP3DecoderWrapper frames = new MP3DecoderWrapper();
        int bytes = decodeFrames(frames, mp3);
        // Frame mode hands out whole MP3 frames of 1152 samples, encoder delay and padding included.
        assertEquals(0, bytes % (1152 * 4));
        // At least 1 s, 44100 × 4 = 176400 bytes, and at most three frames more for delay and
        // padding.
        assertTrue(bytes >= 44100 * 4 && bytes <= (44100 + 3 * 1152) * 4);
        // Progress is in ms from the PCM length. 176400 bytes are 44100 samples, which is 1000 ms.
        assertEquals(bytes / 4 * 1000L / 44100, frames.getDecodeProgress());
        frames.release();
        // Once released, the decoder returns -1 instead of decoding.
        assertEquals(-1, frames.decodeFrame(mp3, 4096, new byte[135168], false));

        MP3PullDecoderWrapper stream = new MP3PullDecoderWrapper();
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        assertEquals(0, decodeStream(stream, new ByteArrayInputStream(mp3), pcm));
        // The demuxer reads the LAME tag and drops the delay; unseekable, it keeps the end padding.
        assertTrue(pcm.size() >= 44100 * 4 && pcm.size() <= (44100 + 1152) * 4);
        assertEquals(pcm.size() / 4 * 1000L / 44100, stream.getDecodeProgress());
        stream.release();
    }

    @Test
    public void mp3FileDecodesToAPcmFile() throws IOException {
        File mp3 = File.createTempFile("tone", ".mp3"), pcm = File.createTempFile("tone", ".pcm");
        Files.write(mp3.toPath(), resource("tone.mp3"));
        // run() decodes on this thread, so the PCM file is complete when it returns, within the
        // same bounds as frame mode.
        new MyMp3Decoder(mp3.getPath(), pcm.getPath()).run();
        assertTrue(pcm.length() >= 44100 * 4 && pcm.length() <= (44100 + 3 * 1152) * 4);
    }

    @Test
    public void m4aDecodesWithItsFormatAndDuration() throws IOException {
        // tone.m4a: 1 s, 16 kHz mono AAC, its index after the audio
        M4ADecoderWrapper d = new M4ADecoderWrapper();
        // There is no format before anything has been decoded.
        assertNull(d.getAudioParam());
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        assertEquals(0, decodeStream(d, new ByteArrayInputStream(resource("tone.m4a")), pcm));
        assertFormat(d.getAudioParam(), 16000, 1);
        // The duration may be off by up to 70 ms.
        assertEquals(1000, d.getDuration(), 70);
        // 16 AAC frames of 1024 samples, the encoder's priming included.
        assertEquals(16 * 2048, pcm.size());
        d.release();
    }

    @Test
    public void encodedAacDecodesAgain() {
        byte[] pcm = tone();
        AACEncoder.init(1, 16000, 16, 32000);
        ByteArrayOutputStream aac = new ByteArrayOutputStream();
        // 25 calls of 1280 bytes, each 640 samples. The encoder gathers them into 1024-sample
        // frames, which gives 15 whole ones from 16000 samples.
        for (int at = 0; at < pcm.length; at += 1280) {
            aac.writeBytes(AACEncoder.encode(java.util.Arrays.copyOfRange(pcm, at, at + 1280)));
        }
        AACEncoder.uninit();
        byte[] adts = aac.toByteArray();

        AACDecoderWrapper frames = new AACDecoderWrapper();
        assertNull(frames.getAudioParam());
        int bytes = decodeFrames(frames, adts);
        assertFormat(frames.getAudioParam(), 16000, 1);
        // 15 whole 1024-sample frames went in; the encoder holds the last one back as its delay.
        assertEquals(14 * 2048, bytes);
        // 14 × 2048 bytes are 14336 samples, which at 16 kHz gives 896 ms, with 1 ms of leeway.
        assertEquals(bytes / 2 * 1000L / 16000, frames.getDecodeProgress(), 1);
        frames.release();

        FaadAdtsDecoderWrapper stream = new FaadAdtsDecoderWrapper();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertEquals(0, decodeStream(stream, new ByteArrayInputStream(adts), out));
        assertFormat(stream.getAudioParam(), 16000, 1);
        // Stream mode on the same ADTS data yields exactly the byte count of frame mode.
        assertEquals(bytes, out.size());
        stream.release();
    }

    @Test
    public void unreadableInputReportsAnError() {
        FaadAdtsDecoderWrapper d = new FaadAdtsDecoderWrapper();
        // 2400 bytes of text, enough for the decoder to search for a header and give up.
        byte[] text = "this is not audio at all".repeat(100).getBytes();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A failed decode returns a negative result, learns no format and writes nothing.
        assertTrue(decodeStream(d, new ByteArrayInputStream(text), out) < 0);
        assertNull(d.getAudioParam());
        assertEquals(0, out.size());
        d.release();
    }

    @Test
    public void stopDecodeEndsABlockingDecodeFromAnotherThread() throws Exception {
        byte[] mp3 = resource("tone.mp3");
        // An endless stream: the tone over and over.
        InputStream endless = new InputStream() {
            int at;

            @Override
            public int read() {
                return mp3[at++ % mp3.length] & 0xff;
            }
        };
        MP3PullDecoderWrapper d = new MP3PullDecoderWrapper();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An array, so the lambda can set it. It starts at 1, so a 0 shows startDecode really
        // returned.
        int[] result = { 1 };
        Thread t = new Thread(() -> result[0] = decodeStream(d, endless, out));
        t.start();
        // Polls until 3 s of audio are decoded, so the stop lands in the middle of a running
        // decode.
        while (d.getDecodeProgress() < 3000) {
            Thread.sleep(10);
        }
        d.stopDecode();
        // If the decode does not stop within 5 s, result still holds 1 and the assertion fails.
        t.join(5000);
        assertEquals(0, result[0]);
        d.release();
    }
}
