/*
 * Installs two hooks on Robolectric's ShadowMediaPlayer: a create listener that records every
 * shadow player, and a media-info provider that reads the real bytes of each data source. A
 * readable WAV gets its header duration. Anything else gets a fresh MediaInfo that never prepares,
 * and a task posted to the main looper finds the players holding that exact MediaInfo and raises
 * the chosen error on them.
 */
package com.iflytek.host;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in of Android's media player for the start command and the tests, on Robolectric's
 * ShadowMediaPlayer (not a decoder): it opens the source the app gives it, a URL or a file. A WAV
 * prepares in 100 ms and lasts as long as its header says; a source that can't be read gives
 * onError(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO) while it prepares, as Android's player does, and one
 * that is no WAV gives onError(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_UNSUPPORTED).
 */
public final class MediaPlayerStandIn {

    /** The players made since {@link #install()}, to reach the one preparing a source that fails. */
    private static final Set<ShadowMediaPlayer> PLAYERS = Collections.newSetFromMap(new WeakHashMap<>());

    private MediaPlayerStandIn() {
    }

    /** Makes this the media player of the players made from now on (Robolectric resets it after each test). */
    public static void install() {
        // Players go into a weak set, so ones the app no longer references drop out without any
        // removal.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> PLAYERS.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // The error defaults to unsupported. Only an IOException while reading switches it to
            // IO, so a source that is readable but not a WAV keeps unsupported.
            int extra = MediaPlayer.MEDIA_ERROR_UNSUPPORTED;
            try {
                int duration = duration(read(source));
                if (duration >= 0) {
                    // The second argument is the preparation delay: a WAV finishes preparing 100
                    // ms after the app asks.
                    return new ShadowMediaPlayer.MediaInfo(duration, 100);
                }
            } catch (IOException e) {
                extra = MediaPlayer.MEDIA_ERROR_IO;
            }
            // never prepared: the error comes once the app has asked to prepare
            ShadowMediaPlayer.MediaInfo failed = new ShadowMediaPlayer.MediaInfo(0, -1);
            int error = extra;
            // Runs after the current main-looper task. A player that has not reached PREPARING by
            // then is skipped and never gets this error.
            new Handler(Looper.getMainLooper()).post(() -> {
                // Iterates over a copy, so error listeners that create players do not change the
                // set while it is being walked.
                for (ShadowMediaPlayer player : new ArrayList<>(PLAYERS)) {
                    if (player.getMediaInfo() == failed && player.getState() == ShadowMediaPlayer.State.PREPARING) {
                        player.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, error);
                    }
                }
            });
            return failed;
        });
    }

    /** The bytes of the source: a URL, or a path without a scheme. */
    private static byte[] read(DataSource source) throws IOException {
        String name;
        try {
            // The source string is taken from DataSource's private dataSource field through
            // reflection, because the code reads nothing else from the object.
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            name = (String) field.get(source);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // A name with no scheme, such as "/sdcard/a.wav", is read from disk. Anything with a
        // scheme, file: included, goes through URL.
        if (Uri.parse(name).getScheme() == null) {
            return Files.readAllBytes(new File(name).toPath());
        }
        try (InputStream in = new URL(name).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The duration (ms) a WAV's header gives, -1 for a file that is no WAV. */
    private static int duration(byte[] file) {
        ByteBuffer wav = ByteBuffer.wrap(file).order(ByteOrder.LITTLE_ENDIAN);
        // At least 12 bytes are needed for "RIFF", the size field and "WAVE".
        if (file.length < 12 || !new String(file, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")
                || !new String(file, 8, 4, StandardCharsets.US_ASCII).equals("WAVE")) {
            return -1;
        }
        int byteRate = 0;
        // Chunks start at byte 12. Each has an 8-byte header (id, then a little-endian size), so
        // the next chunk starts at at + 8 + size. The loop stops when fewer than 8 bytes remain.
        for (int at = 12; at + 8 <= file.length; at += 8 + wav.getInt(at + 4)) {
            String chunk = new String(file, at, 4, StandardCharsets.US_ASCII);
            if (chunk.equals("fmt ")) {
                // The byte rate sits 8 bytes into the fmt body, which is at + 16.
                byteRate = wav.getInt(at + 16);
            } else if (chunk.equals("data") && byteRate > 0) {
                // For example, a data size of 88200 at a byte rate of 44100 gives 2000 ms. The
                // multiply is done in long because int would overflow once the data size passes
                // 2147483 bytes.
                return (int) (wav.getInt(at + 4) * 1000L / byteRate);
            }
        }
        // A file with no data chunk after its fmt chunk counts as no WAV.
        return -1;
    }
}
