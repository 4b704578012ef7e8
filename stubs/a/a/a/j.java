package a.a.a;

import a.a.a.a.v;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in replacement for the SDK's XMPP library (obfuscated name a.a.a.j): a connection's
 * listeners and collectors, and the packets it reads handed to them. {@link h} does the I/O.
 */
public abstract class j {
    final q config;
    final e_2 sasl = new e_2(this);
    final List<w> connectionListeners = new CopyOnWriteArrayList<w>();
    final List<d_2> trafficListeners = new CopyOnWriteArrayList<d_2>();
    final List<f_2> collectors = new CopyOnWriteArrayList<f_2>();
    private final Map<b_2, a.a.a.b.a> packetListeners = new ConcurrentHashMap<b_2, a.a.a.b.a>();

    j(q config) {
        this.config = config;
    }

    /** Whether the connection is open. */
    public abstract boolean c();

    /** Connects and opens the stream. */
    public abstract void j() throws ag;

    /** Logs in. */
    public abstract void a(String username, String password) throws ag;

    /** Sends a packet. */
    public abstract void a(v packet);

    /** Closes the connection. */
    public abstract void q();

    abstract void write(String xml) throws IOException;

    /** Adds a listener of the packets passing the filter (null: all packets). */
    public void a(b_2 listener, a.a.a.b.a filter) {
        packetListeners.put(listener, filter == null ? ALL : filter);
    }

    public void a(b_2 listener) {
        packetListeners.remove(listener);
    }

    public void a(w listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void a(d_2 listener) {
        if (!trafficListeners.contains(listener)) {
            trafficListeners.add(listener);
        }
    }

    public void b(d_2 listener) {
        trafficListeners.remove(listener);
    }

    /** Collects the packets passing the filter, from now on. */
    public f_2 a(a.a.a.b.a filter) {
        f_2 collector = new f_2(this, filter);
        collectors.add(collector);
        return collector;
    }

    /** The host. */
    public String l() {
        return config.host;
    }

    /** The port. */
    public int n() {
        return config.port;
    }

    /** The SASL login in progress. */
    public e_2 p() {
        return sasl;
    }

    void processPacket(v packet) {
        for (d_2 listener : trafficListeners) {
            listener.b();
        }
        for (f_2 collector : collectors) {
            collector.offer(packet);
        }
        for (Map.Entry<b_2, a.a.a.b.a> e : packetListeners.entrySet()) {
            if (e.getValue().a(packet)) {
                e.getKey().a(packet);
            }
        }
    }

    private static final a.a.a.b.a ALL = new a.a.a.b.a() {
        @Override
        public boolean a(v packet) {
            return true;
        }
    };
}
