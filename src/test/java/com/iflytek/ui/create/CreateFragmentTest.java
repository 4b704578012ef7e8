package com.iflytek.ui.create;

import static com.iflytek.ui.create.LocalMusicEditFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.iflytek.colltolistenring.R;
import com.iflytek.http.HttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreateFragmentTest {

    @Test
    public void makesPlaysAndSavesARingFromTextButNotFromNoText() throws Exception {
        HttpClient.syncMode = true;
        List<DataSource> played = new ArrayList<>();
        // Each source played is recorded. The MediaInfo reports a 1000 ms duration and no
        // preparation delay, so preparing succeeds at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CreateFragment fragment = new CreateFragment();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        GridView voices = root.findViewById(R.id.create_voices);
        ListView backgrounds = root.findViewById(R.id.create_backgrounds);
        await(() -> voices.getCount() == 3 && backgrounds.getCount() == 4);
        View make = root.findViewById(R.id.create_make);
        View play = root.findViewById(R.id.create_play);

        ((EditText) root.findViewById(R.id.create_text)).setText("  ");
        make.performClick();
        // Whitespace-only text is refused with a toast and leaves play disabled.
        assertEquals(activity.getString(R.string.create_empty_text), ShadowToast.getTextOfLatestToast());
        assertFalse(play.isEnabled());

        ((EditText) root.findViewById(R.id.create_text)).setText("你好");
        // Picks the second voice and checks the first background before making the ring.
        voices.performItemClick(null, 1, 1);
        backgrounds.setItemChecked(0, true);
        make.performClick();
        await(play::isEnabled);
        assertEquals(activity.getString(R.string.create_made), ShadowToast.getTextOfLatestToast());
        play.performClick();
        await(() -> !played.isEmpty());
        // DataSource keeps its URL in a private field, which is read by reflection to fetch what
        // was played.
        Field source = DataSource.class.getDeclaredField("dataSource");
        source.setAccessible(true);
        // the served ring: a WAV with a 200 ms tone (16 kHz mono) per character
        try (InputStream wav = new URL((String) source.get(played.get(0))).openStream()) {
            // Two characters give 2 × (200 ms × 16000 samples/s × 2 bytes) = 2 × 6400 bytes, after
            // the 44-byte header: 12844 bytes in all.
            assertEquals(44 + 2 * 6400, wav.readAllBytes().length);
        }

        root.findViewById(R.id.create_save).performClick();
        // Saving reports through a toast only after its own work is done, so the test waits for
        // it.
        await(() -> activity.getString(R.string.create_saved).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.create_saved), ShadowToast.getTextOfLatestToast());
    }
}
