package xmpp.client.packet;

/**
 * Stand-in replacement for the push SDK's XMPP client library: a packet's error, with its numeric
 * code.
 */
public class XmppError {
    private final int code;

    public XmppError(int code) {
        this.code = code;
    }

    /** The error code. */
    public int getCode() {
        return code;
    }

    public String toXML() {
        return "<error code=\"" + code + "\"/>";
    }
}
