package xmpp.client;

import xmpp.client.filter.PacketFilter;
import xmpp.client.packet.Packet;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in replacement for the push SDK's XMPP client library: collects the packets that pass its
 * filter until cancelled.
 */
public class PacketCollector {
    private final Connection connection;
    private final PacketFilter filter;
    private final LinkedBlockingQueue<Packet> packets = new LinkedBlockingQueue<Packet>();

    PacketCollector(Connection connection, PacketFilter filter) {
        this.connection = connection;
        this.filter = filter;
    }

    void offer(Packet packet) {
        if (filter == null || filter.accept(packet)) {
            packets.add(packet);
        }
    }

    /** The next packet, waiting at most timeout ms; null if none came. */
    public Packet nextResult(long timeout) {
        try {
            return packets.poll(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /** Stops collecting. */
    public void cancel() {
        connection.collectors.remove(this);
    }
}
