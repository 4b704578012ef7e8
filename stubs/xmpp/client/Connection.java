package xmpp.client;

import xmpp.client.filter.PacketFilter;
import xmpp.client.packet.Packet;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in replacement for the push SDK's XMPP client library: a connection's listeners and
 * collectors, and the packets it reads handed to them. {@link XmppConnection} does the I/O.
 */
public abstract class Connection {
    final ConnectionConfiguration config;
    final SaslAuthentication sasl = new SaslAuthentication(this);
    final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<ConnectionListener>();
    final List<TrafficListener> trafficListeners = new CopyOnWriteArrayList<TrafficListener>();
    final List<PacketCollector> collectors = new CopyOnWriteArrayList<PacketCollector>();
    private final Map<PacketListener, PacketFilter> packetListeners = new ConcurrentHashMap<PacketListener, PacketFilter>();

    Connection(ConnectionConfiguration config) {
        this.config = config;
    }

    /** Whether the connection is open. */
    public abstract boolean isConnected();

    /** Connects and opens the stream. */
    public abstract void connect() throws XmppException;

    /** Logs in. */
    public abstract void login(String username, String password) throws XmppException;

    /** Sends a packet. */
    public abstract void sendPacket(Packet packet);

    /** Closes the connection. */
    public abstract void disconnect();

    abstract void write(String xml) throws IOException;

    /** Adds a listener of the packets passing the filter (null: all packets). */
    public void addPacketListener(PacketListener listener, PacketFilter filter) {
        packetListeners.put(listener, filter == null ? ALL : filter);
    }

    public void removePacketListener(PacketListener listener) {
        packetListeners.remove(listener);
    }

    public void addConnectionListener(ConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void addTrafficListener(TrafficListener listener) {
        if (!trafficListeners.contains(listener)) {
            trafficListeners.add(listener);
        }
    }

    public void removeTrafficListener(TrafficListener listener) {
        trafficListeners.remove(listener);
    }

    /** Collects the packets passing the filter, from now on. */
    public PacketCollector createPacketCollector(PacketFilter filter) {
        PacketCollector collector = new PacketCollector(this, filter);
        collectors.add(collector);
        return collector;
    }

    /** The host. */
    public String getHost() {
        return config.host;
    }

    /** The port. */
    public int getPort() {
        return config.port;
    }

    /** The SASL login in progress. */
    public SaslAuthentication getSaslAuthentication() {
        return sasl;
    }

    void processPacket(Packet packet) {
        for (TrafficListener listener : trafficListeners) {
            listener.packetReceived();
        }
        for (PacketCollector collector : collectors) {
            collector.offer(packet);
        }
        for (Map.Entry<PacketListener, PacketFilter> e : packetListeners.entrySet()) {
            if (e.getValue().accept(packet)) {
                e.getKey().processPacket(packet);
            }
        }
    }

    private static final PacketFilter ALL = new PacketFilter() {
        @Override
        public boolean accept(Packet packet) {
            return true;
        }
    };
}
