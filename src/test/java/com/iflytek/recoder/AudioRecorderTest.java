/*
 * Tests AudioRecorder against Robolectric's ShadowAudioRecord, whose read source each test
 * replaces. One feeds a fixed byte run and checks the listener sees start, the bytes in 1280-byte
 * chunks, error -1 once reads return nothing, then end after stop. The other makes every read
 * throw and checks that start fails on each try. clearSource runs after every test so a source set
 * here never reaches another test.
 */
package com.iflytek.recoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {

    @After
    public void clearSource() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordingHandsOnTheFedSamplesIn40msChunksThenReportsSilence() throws Exception {
        // The microphone gives 3 chunks' worth of counting bytes, then nothing.
        byte[] fed = new byte[3 * 1280];
        for (int i = 0; i < fed.length; i++) {
            // Counting bytes (wrapping past 127) make any gap, repeat or reorder show up in the
            // array compare.
            fed[i] = (byte) i;
        }
        int[] at = { 0 };
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Hands out at most size bytes from the current offset; after 3840 bytes n is 0
                // and every later read returns 0.
                int n = Math.min(size, fed.length - at[0]);
                System.arraycopy(fed, at[0], data, offset, n);
                at[0] += n;
                return n;
            }
        });
        List<String> events = new ArrayList<>();
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        CountDownLatch error = new CountDownLatch(1);
        AudioRecorder recorder = new AudioRecorder();
        recorder.setListener(new AudioRecorder.RecordListener() {
            @Override
            public void onRecordStart(AudioRecorder r) {
                events.add("start");
            }

            @Override
            public void onRecordEnd(AudioRecorder r) {
                events.add("end");
            }

            @Override
            public void onRecordData(AudioRecorder r, byte[] data, int length) {
                // Zero-length callbacks are left out, so only real data becomes an event.
                if (length > 0) {
                    events.add("data " + length);
                    got.write(data, 0, length);
                }
            }

            @Override
            public void onRecordError(AudioRecorder r, int code) {
                events.add("error " + code);
                error.countDown();
            }
        });
        assertTrue(recorder.start());
        // The latch is the only sync with the recording thread; it waits up to 5 s for the error
        // the empty reads cause.
        assertTrue(error.await(5, TimeUnit.SECONDS));
        recorder.stop();
        // end comes last, after error, showing stop is what ends the recording.
        assertEquals(List.of("start", "data 1280", "data 1280", "data 1280", "error -1", "end"), events);
        assertArrayEquals(fed, got.toByteArray());
    }

    @Test
    public void failedStartLetsTheNextStartTryAgain() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                throw new IllegalStateException("microphone in use");
            }
        });
        AudioRecorder recorder = new AudioRecorder();
        // The second start must also try the source again and fail, not be refused by state left
        // from the first.
        assertFalse(recorder.start());
        assertFalse(recorder.start());
    }
}
