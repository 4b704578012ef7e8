package a.a.a.a;

import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in replacement for the SDK's XMPP library (obfuscated name a.a.a.a.v): a packet, with
 * its id and error. Subclasses write their XML in {@link #toXML()}.
 */
public abstract class v {
    private static final String PREFIX = Integer.toString(new Random().nextInt(0x100000), 36) + "-";
    private static final AtomicLong COUNT = new AtomicLong();

    private String id;
    private f error;

    /** The next packet id. */
    public static String e() {
        return PREFIX + COUNT.incrementAndGet();
    }

    /** The packet id; one is given on first use. */
    public synchronized String f() {
        if (id == null) {
            id = e();
        }
        return id;
    }

    public synchronized void e(String id) {
        this.id = id;
    }

    /** The error the packet carries, or null. */
    public f i() {
        return error;
    }

    public void setError(f error) {
        this.error = error;
    }

    public abstract String toXML();

    /** Attribute ` name="value"`, or nothing when value is null. */
    public static String attr(String name, String value) {
        return value == null ? "" : " " + name + "=\"" + TextUtils.htmlEncode(value) + "\"";
    }

    @Override
    public String toString() {
        return toXML();
    }
}
