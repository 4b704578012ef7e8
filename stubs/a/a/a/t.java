package a.a.a;

/**
 * Stand-in replacement for the SDK's XMPP library (obfuscated name a.a.a.t): how long (ms) a
 * connection waits for a reply.
 */
public final class t {
    private static volatile int replyTimeout = 5000;

    private t() {
    }

    public static void a(int millis) {
        replyTimeout = millis;
    }

    public static int b() {
        return replyTimeout;
    }
}
