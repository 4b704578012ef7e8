package xmpp.client;

/**
 * Stand-in replacement for the push SDK's XMPP client library: told when a connection closes or
 * logs in.
 */
public interface ConnectionListener {
    /** Closed normally (by either side). */
    void connectionClosed();

    /** Closed by an error. */
    void connectionClosedOnError(Exception e);

    /** Logged in. */
    void loggedIn();
}
