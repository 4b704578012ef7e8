package xmpp.client.filter;

import xmpp.client.packet.Packet;

/**
 * Stand-in replacement for the push SDK's XMPP client library: passes the packets with one id, i.e.
 * the reply to a request.
 */
public class PacketIDFilter implements PacketFilter {
    private final String id;

    public PacketIDFilter(String id) {
        this.id = id;
    }

    @Override
    public boolean accept(Packet packet) {
        return id.equals(packet.getPacketID());
    }
}
