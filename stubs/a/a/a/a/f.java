package a.a.a.a;

/**
 * Stand-in replacement for the SDK's XMPP library (obfuscated name a.a.a.a.f): a packet's error,
 * with its numeric code.
 */
public class f {
    private final int code;

    public f(int code) {
        this.code = code;
    }

    /** The error code. */
    public int a() {
        return code;
    }

    public String toXML() {
        return "<error code=\"" + code + "\"/>";
    }
}
