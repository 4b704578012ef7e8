package com.iflytek.ui.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.iflytek.colltolistenring.R;
import com.iflytek.stat.RingStat;
import com.iflytek.control.wheelview.WheelView;
import com.iflytek.utility.MediaStoreUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.MediaStoreProvider;
import standin.StatServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class LocalMusicEditFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Runs the main looper until the condition holds (background work posts back to it). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 250 rounds of 20 ms, about five seconds. It returns silently on timeout, so
        // callers assert the condition themselves.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void cutsThePickedSecondOfASongAndSetsItAsRingtone() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File song = folder.newFile("tone.mp3");
        try (InputStream in = getClass().getResourceAsStream("/com/iflytek/codec/tone.mp3")) {
            Files.write(song.toPath(), in.readAllBytes());
        }
        MediaStoreUtils.scanMediaFile(song.getPath());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocalMusicEditFragment fragment = new LocalMusicEditFragment();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        ListView list = root.findViewById(R.id.edit_music_list);
        await(() -> list.getCount() == 1);
        View cut = root.findViewById(R.id.edit_cut_and_set);

        cut.performClick();
        // Cutting before a song is picked is refused with a toast.
        assertEquals(activity.getString(R.string.edit_pick_music), ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 0, 0);
        WheelView end = root.findViewById(R.id.edit_end_wheel);
        // With the end wheel at item 0 the range is refused as bad. At item 1 it spans the one
        // second that the checks below expect.
        end.setCurrentItem(0);
        cut.performClick();
        assertEquals(activity.getString(R.string.edit_bad_range), ShadowToast.getTextOfLatestToast());

        end.setCurrentItem(1);
        cut.performClick();
        await(() -> activity.getString(R.string.edit_set_ok).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.edit_set_ok), ShadowToast.getTextOfLatestToast());
        List<String> setStat = Arrays.asList("70001", RingStat.OPT_SET_RING_SUCCESS, "tone");
        BooleanSupplier setReported = () -> new ArrayList<>(StatServerStandIn.RECEIVED).stream()
                .anyMatch(s -> setStat.equals(Arrays.asList(s.get("type"), s.get("opt"), s.get("tnm"))));
        await(setReported);
        assertTrue(setReported.getAsBoolean());
        String path;
        try (Cursor c = activity.getContentResolver().query(RingtoneManager.getActualDefaultRingtoneUri(activity,
                RingtoneManager.TYPE_RINGTONE), null, null, null, null)) {
            c.moveToFirst();
            path = c.getString(c.getColumnIndex(MediaStore.MediaColumns.DATA));
        }
        // one second of the 44.1 kHz stereo song, mixed to mono 16 bit
        try (RandomAccessFile wav = new RandomAccessFile(path, "r")) {
            // The expected length is a 44-byte header plus 44100 samples × 2 bytes for one second
            // of mono 16-bit audio: 88244 bytes.
            assertEquals(44 + 44100 * 2, wav.length());
            // Offset 24 of a WAV header holds the sample rate, stored little-endian, hence the
            // byte swap.
            wav.seek(24);
            assertEquals(44100, Integer.reverseBytes(wav.readInt()));
        }
    }
}
