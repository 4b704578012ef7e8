package diskcache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Replacement of the outside disk cache library: each value is one file in a folder of the app's
 * cache directory, holding the time it expires (-1 for never) and then the value as Java
 * serialization.
 */
public class DiskObjectCache {

    private final File dir;

    private DiskObjectCache(File dir) {
        this.dir = dir;
    }

    /** Opens the cache kept in folder {@code dir} of the app's cache directory. */
    public static DiskObjectCache open(Context context, String dir) {
        return new DiskObjectCache(new File(context.getCacheDir(), dir));
    }

    /** Stores {@code value} under {@code key} for {@code maxAge} seconds, -1 for no expiry. */
    public synchronized void put(String key, Serializable value, int maxAge) {
        // The system may empty the cache directory at any time.
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeLong(maxAge < 0 ? -1 : System.currentTimeMillis() + maxAge * 1000L);
            out.writeObject(value);
        } catch (Exception e) {
            throw new RuntimeException("cache write " + key, e);
        }
    }

    /** The value stored under {@code key}; null when there is none or its age has passed. */
    public synchronized Object get(String key) {
        return read(file(key));
    }

    /** Removes the value stored under {@code key}. */
    public synchronized void remove(String key) {
        file(key).delete();
    }

    /** Writes are on disk when they return; flushing drops the entries whose age has passed. */
    public synchronized void flush() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                read(file);
            }
        }
    }

    /** The value in {@code file}; an expired or unreadable file is deleted. */
    private static Object read(File file) {
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            long expires = in.readLong();
            if (expires < 0 || expires > System.currentTimeMillis()) {
                return in.readObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        file.delete();
        return null;
    }

    private File file(String key) {
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8))) {
                name.append(String.format("%02x", b));
            }
            return new File(dir, name.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
