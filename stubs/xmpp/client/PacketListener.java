package xmpp.client;

import xmpp.client.packet.Packet;

/**
 * Stand-in replacement for the push SDK's XMPP client library: receives the packets a connection
 * reads.
 */
public interface PacketListener {
    void processPacket(Packet packet);
}
