package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the phone's media store (authority "media"): the audio tables
 * content://media/internal/audio/media and content://media/external/audio/media, each row under
 * .../media/ID, kept in memory. Not the real MediaProvider: it keeps the rows it is given, does
 * not scan files, and understands selections of the form "col=? OR col=value". The start command
 * and the tests register it.
 */
public class MediaStoreProvider extends ContentProvider {

    private static final String[] COLUMNS = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.MIME_TYPE, MediaStore.Audio.Media.IS_RINGTONE,
            MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_ALARM, MediaStore.Audio.Media.IS_MUSIC};

    private final Map<String, List<ContentValues>> volumes = new HashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        volumes.put("internal", new ArrayList<ContentValues>());
        volumes.put("external", new ArrayList<ContentValues>());
        return true;
    }

    /** The volume's rows for .../VOLUME/audio/media[/ID]. */
    private List<ContentValues> table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 3 || segments.size() > 4 || !"audio".equals(segments.get(1))
                || !"media".equals(segments.get(2)) || !volumes.containsKey(segments.get(0))) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return volumes.get(segments.get(0));
    }

    private static boolean matches(Uri uri, ContentValues row, String selection, String[] args) {
        if (uri.getPathSegments().size() == 4 && ContentUris.parseId(uri) != row.getAsLong(MediaStore.Audio.Media._ID)) {
            return false;
        }
        if (selection == null) {
            return true;
        }
        int arg = 0;
        // Only plain equality terms joined by OR are read, and each is compared as text; the real
        // provider hands the whole selection to SQLite, so AND, LIKE, other operators or
        // parentheses are not understood here.
        for (String term : selection.split(" OR ")) {
            String[] pair = term.split("=", 2);
            String value = "?".equals(pair[1].trim()) ? args[arg++] : pair[1].trim();
            if (value.equals(row.getAsString(pair[0].trim()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * sortOrder is ignored and rows always come back in insertion order, whereas the real media
     * store sorts the result by the given order.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : table(uri)) {
            if (matches(uri, row, selection, selectionArgs)) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    values[i] = row.get(columns[i]);
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        if (uri.getPathSegments().size() < 4) {
            return "vnd.android.cursor.dir/audio";
        }
        try (Cursor c = query(uri, new String[] {MediaStore.Audio.Media.MIME_TYPE}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * Insert, update and delete notify no content observers, unlike the real media store, which
     * notifies changes to the URIs it touches.
     */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        long id = nextId++;
        row.put(MediaStore.Audio.Media._ID, id);
        table(uri).add(row);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        for (ContentValues row : table(uri)) {
            if (matches(uri, row, selection, selectionArgs)) {
                row.putAll(values);
                count++;
            }
        }
        return count;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        for (Iterator<ContentValues> it = table(uri).iterator(); it.hasNext(); ) {
            if (matches(uri, it.next(), selection, selectionArgs)) {
                it.remove();
                count++;
            }
        }
        return count;
    }
}
