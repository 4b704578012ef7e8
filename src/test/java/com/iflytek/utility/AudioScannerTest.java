package com.iflytek.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class AudioScannerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void scanListsTheAudioFilesOfTheMediaStoreAndRunsAgain() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File a = folder.newFile("a.mp3");
        File b = folder.newFile("b.wav");
        File gone = folder.newFile("c.mp3");
        // a.mp3 is scanned twice and c.mp3 is deleted after scanning, so the results show neither
        // duplicates nor files that no longer exist.
        for (File f : new File[] {a, a, b, gone}) {
            MediaStoreUtils.scanMediaFile(f.getPath());
        }
        assertTrue(gone.delete());

        // Room for both runs' results; poll waits up to ten seconds for each.
        BlockingQueue<List<String>> found = new ArrayBlockingQueue<List<String>>(2);
        List<Thread> threads = new ArrayList<Thread>();
        AudioScanner.OnLoadLocalAudioListener listener = list -> {
            threads.add(Thread.currentThread());
            List<String> names = new ArrayList<String>();
            for (AudioInfo ai : list) {
                names.add(ai.mName + "=" + ai.mPath);
            }
            found.add(names);
        };
        AudioScanner scanner = new AudioScanner();
        // With the flag true only a.mp3 is listed; the second start, with false, also lists b.wav.
        scanner.start(RuntimeEnvironment.getApplication(), listener, true);
        assertEquals(List.of("a=" + a.getPath()), found.poll(10, TimeUnit.SECONDS));

        // Waits for the thread that delivered the first result to finish before the scanner is
        // started again.
        threads.get(0).join();
        scanner.start(RuntimeEnvironment.getApplication(), listener, false);
        assertEquals(List.of("a=" + a.getPath(), "b=" + b.getPath()), found.poll(10, TimeUnit.SECONDS));
    }
}
