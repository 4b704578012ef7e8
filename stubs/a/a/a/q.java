package a.a.a;

import javax.net.SocketFactory;

/**
 * Stand-in replacement for the SDK's XMPP library (obfuscated name a.a.a.q): the settings of a
 * connection. Service name, key and ability go out in the stream header.
 */
public class q {
    final String host;
    final int port;
    boolean saslEnabled = true;
    boolean debug;
    boolean sendPresence = true;
    SocketFactory socketFactory = SocketFactory.getDefault();
    String serviceName;
    String key;
    long ability;

    public q(String host, int port) {
        this.host = host;
        this.port = port;
        this.serviceName = host;
    }

    /** Log in by SASL (else by a jabber:iq:auth query). */
    public void b(boolean saslEnabled) {
        this.saslEnabled = saslEnabled;
    }

    /** Print each packet sent and read. */
    public void c(boolean debug) {
        this.debug = debug;
    }

    /** Send presence once logged in. */
    public void d(boolean sendPresence) {
        this.sendPresence = sendPresence;
    }

    public void a(SocketFactory socketFactory) {
        this.socketFactory = socketFactory;
    }

    /** The service name, the stream's "to". */
    public void b(String serviceName) {
        this.serviceName = serviceName;
    }

    /** The client key. */
    public void a(String key) {
        this.key = key;
    }

    /** The protocol abilities of the client, a bit set. */
    public void a(long ability) {
        this.ability = ability;
    }
}
