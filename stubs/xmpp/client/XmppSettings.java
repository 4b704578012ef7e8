package xmpp.client;

/**
 * Stand-in replacement for the push SDK's XMPP client library: how long (ms) a connection waits for
 * a reply.
 */
public final class XmppSettings {
    private static volatile int replyTimeout = 5000;

    private XmppSettings() {
    }

    public static void setReplyTimeout(int millis) {
        replyTimeout = millis;
    }

    public static int getReplyTimeout() {
        return replyTimeout;
    }
}
