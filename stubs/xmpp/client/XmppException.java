package xmpp.client;

/**
 * Stand-in replacement for the push SDK's XMPP client library: a failed connect or login.
 */
public class XmppException extends Exception {
    public XmppException(String message, Throwable cause) {
        super(message, cause);
    }
}
