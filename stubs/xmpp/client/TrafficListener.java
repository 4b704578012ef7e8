package xmpp.client;

/**
 * Stand-in replacement for the push SDK's XMPP client library: told of the traffic on a connection,
 * so a heartbeat can be timed from the last packet.
 */
public interface TrafficListener {
    /** A packet was written. */
    void packetSent();

    /** A packet was read. */
    void packetReceived();
}
