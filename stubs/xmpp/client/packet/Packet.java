package xmpp.client.packet;

import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in replacement for the push SDK's XMPP client library: a packet, with its id and error.
 * Subclasses write their XML in {@link #toXML()}.
 */
public abstract class Packet {
    private static final String PREFIX = Integer.toString(new Random().nextInt(0x100000), 36) + "-";
    private static final AtomicLong COUNT = new AtomicLong();

    private String id;
    private XmppError error;

    /** The next packet id. */
    public static String nextID() {
        return PREFIX + COUNT.incrementAndGet();
    }

    /** The packet id; one is given on first use. */
    public synchronized String getPacketID() {
        if (id == null) {
            id = nextID();
        }
        return id;
    }

    public synchronized void setPacketID(String id) {
        this.id = id;
    }

    /** The error the packet carries, or null. */
    public XmppError getError() {
        return error;
    }

    public void setError(XmppError error) {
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
