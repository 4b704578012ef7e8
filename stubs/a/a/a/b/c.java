package a.a.a.b;

import a.a.a.a.v;

/**
 * Stand-in replacement for the SDK's XMPP library (obfuscated name a.a.a.b.c): passes the packets
 * with one id, i.e. the reply to a request.
 */
public class c implements a {
    private final String id;

    public c(String id) {
        this.id = id;
    }

    @Override
    public boolean a(v packet) {
        return id.equals(packet.f());
    }
}
