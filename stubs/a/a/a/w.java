package a.a.a;

/**
 * Stand-in replacement for the SDK's XMPP library (obfuscated name a.a.a.w): told when a
 * connection closes or logs in.
 */
public interface w {
    /** Closed normally (by either side). */
    void a();

    /** Closed by an error. */
    void a(Exception e);

    /** Logged in. */
    void b();
}
