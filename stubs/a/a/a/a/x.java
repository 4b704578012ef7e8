package a.a.a.a;

/**
 * Stand-in replacement for the SDK's XMPP library (obfuscated name a.a.a.a.x): an IQ packet
 * (type get, set, result or error). Subclasses add their child element in
 * {@link #getChildElementXML()}; a reply with no known child element arrives as a plain x.
 */
public class x extends v {
    private String type = "get";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The child element's XML, or null for none. */
    public String getChildElementXML() {
        return null;
    }

    @Override
    public String toXML() {
        String child = getChildElementXML();
        return "<iq" + attr("id", f()) + attr("type", type) + ">" + (child == null ? "" : child)
                + (i() == null ? "" : i().toXML()) + "</iq>";
    }
}
