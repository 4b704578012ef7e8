package xmpp.client.packet;

/**
 * Stand-in replacement for the push SDK's XMPP client library: an IQ packet (type get, set, result
 * or error). Subclasses add their child element in {@link #getChildElementXML()}; a reply with no
 * known child element arrives as a plain IQ.
 */
public class IQ extends Packet {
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
        return "<iq" + attr("id", getPacketID()) + attr("type", type) + ">" + (child == null ? "" : child)
                + (getError() == null ? "" : getError().toXML()) + "</iq>";
    }
}
