package a.a.a;

/**
 * Stand-in replacement for the SDK's XMPP library (obfuscated name a.a.a.ag): a failed connect or
 * login.
 */
public class ag extends Exception {
    public ag(String message, Throwable cause) {
        super(message, cause);
    }
}
