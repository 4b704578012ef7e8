package com.iflytek.utility;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import standin.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class RingtoneHelperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void setsAFileAsRingtoneThenAsNotificationOnOneMediaRow() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File song = folder.newFile("song.mp3");
        Files.write(song.toPath(), new byte[] {1, 2, 3});

        // The last argument matches RingtoneManager's types: 1 (ringtone) here, then 2
        // (notification) and 4 (alarm) below.
        assertEquals(1, RingtoneHelper.insertAudioFile(ctx, "x.mp3", song.getPath(), 3000, 1));
        // The default ringtone URI must point at the row just written, which is read back through
        // the content resolver.
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(ctx, RingtoneManager.TYPE_RINGTONE);
        try (Cursor c = ctx.getContentResolver().query(ringtone, null, null, null, null)) {
            c.moveToFirst();
            assertEquals(song.getPath(), c.getString(c.getColumnIndex(MediaStore.MediaColumns.DATA)));
            // a title that looks like a file name gives way to the file's own name
            assertEquals("song", c.getString(c.getColumnIndex(MediaStore.MediaColumns.TITLE)));
            assertEquals("audio/mpeg", c.getString(c.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
            assertEquals(1, c.getInt(c.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE)));
        }

        // the same file again, as notification: its row is updated, not added twice
        assertEquals(1, RingtoneHelper.insertAudioFile(ctx, "Tune", song.getPath(), 3000, 2));
        // The notification default is the same URI as the ringtone, since the row is reused.
        assertEquals(ringtone, RingtoneManager.getActualDefaultRingtoneUri(ctx, RingtoneManager.TYPE_NOTIFICATION));
        try (Cursor c = ctx.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Tune", c.getString(c.getColumnIndex(MediaStore.MediaColumns.TITLE)));
            // Setting the file as notification clears the ringtone flag on that row.
            assertEquals(0, c.getInt(c.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE)));
            assertEquals(1, c.getInt(c.getColumnIndex(MediaStore.Audio.Media.IS_NOTIFICATION)));
        }

        // a missing file or a folder is refused and leaves the defaults alone
        assertEquals(2, RingtoneHelper.insertAudioFile(ctx, "gone", song.getPath() + ".gone", 0, 4));
        assertEquals(2, RingtoneHelper.insertAudioFile(ctx, "dir", folder.getRoot().getPath(), 0, 4));
        assertEquals(null, RingtoneManager.getActualDefaultRingtoneUri(ctx, RingtoneManager.TYPE_ALARM));
    }
}
