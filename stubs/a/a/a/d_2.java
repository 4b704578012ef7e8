package a.a.a;

/**
 * Stand-in replacement for the SDK's XMPP library (obfuscated name a.a.a.d): told of the traffic
 * on a connection, so a heartbeat can be timed from the last packet.
 */
public interface d_2 {
    /** A packet was written. */
    void a();

    /** A packet was read. */
    void b();
}
