package a.a.a.b;

import a.a.a.a.v;

/**
 * Stand-in replacement for the SDK's XMPP library (obfuscated name a.a.a.b.a): a packet filter.
 */
public interface a {
    /** Whether the packet passes. */
    boolean a(v packet);
}
