package xmpp.client.filter;

import xmpp.client.packet.Packet;

/**
 * Stand-in replacement for the push SDK's XMPP client library: a packet filter.
 */
public interface PacketFilter {
    /** Whether the packet passes. */
    boolean accept(Packet packet);
}
