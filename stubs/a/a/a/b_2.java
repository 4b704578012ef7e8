package a.a.a;

import a.a.a.a.v;

/**
 * Stand-in replacement for the SDK's XMPP library (obfuscated name a.a.a.b): receives the packets
 * a connection reads.
 */
public interface b_2 {
    void a(v packet);
}
