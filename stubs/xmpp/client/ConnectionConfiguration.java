package xmpp.client;

import javax.net.SocketFactory;

/**
 * Stand-in replacement for the push SDK's XMPP client library: the settings of a connection.
 * Service name, key and ability go out in the stream header.
 */
public class ConnectionConfiguration {
    final String host;
    final int port;
    boolean saslEnabled = true;
    boolean debug;
    boolean sendPresence = true;
    SocketFactory socketFactory = SocketFactory.getDefault();
    String serviceName;
    String key;
    long ability;

    public ConnectionConfiguration(String host, int port) {
        this.host = host;
        this.port = port;
        this.serviceName = host;
    }

    /** Log in by SASL (else by a jabber:iq:auth query). */
    public void setSaslAuthenticationEnabled(boolean saslEnabled) {
        this.saslEnabled = saslEnabled;
    }

    /** Print each packet sent and read. */
    public void setDebuggerEnabled(boolean debug) {
        this.debug = debug;
    }

    /** Send presence once logged in. */
    public void setSendPresence(boolean sendPresence) {
        this.sendPresence = sendPresence;
    }

    public void setSocketFactory(SocketFactory socketFactory) {
        this.socketFactory = socketFactory;
    }

    /** The service name, the stream's "to". */
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /** The client key. */
    public void setKey(String key) {
        this.key = key;
    }

    /** The protocol abilities of the client, a bit set. */
    public void setAbility(long ability) {
        this.ability = ability;
    }
}
