package a.a.a;

import a.a.a.a.v;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in replacement for the SDK's XMPP library (obfuscated name a.a.a.f): collects the packets
 * that pass its filter until cancelled.
 */
public class f_2 {
    private final j connection;
    private final a.a.a.b.a filter;
    private final LinkedBlockingQueue<v> packets = new LinkedBlockingQueue<v>();

    f_2(j connection, a.a.a.b.a filter) {
        this.connection = connection;
        this.filter = filter;
    }

    void offer(v packet) {
        if (filter == null || filter.a(packet)) {
            packets.add(packet);
        }
    }

    /** The next packet, waiting at most timeout ms; null if none came. */
    public v a(long timeout) {
        try {
            return packets.poll(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /** Stops collecting. */
    public void a() {
        connection.collectors.remove(this);
    }
}
