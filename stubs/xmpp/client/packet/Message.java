package xmpp.client.packet;

import android.text.TextUtils;

/**
 * Stand-in replacement for the push SDK's XMPP client library: a message, with the push service's
 * dbid, rid and package as attributes and its body.
 */
public class Message extends Packet {
    private MessageType type = MessageType.normal;
    private String dbid;
    private String rid;
    private String packageName;
    private String body;

    public MessageType getType() {
        return type;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    /** The dbid. */
    public String getDbid() {
        return dbid;
    }

    public void setDbid(String dbid) {
        this.dbid = dbid;
    }

    /** The rid of the app the message is for. */
    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    /** The package of the app the message is for. */
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /** The body. */
    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public String toXML() {
        return "<message" + attr("id", getPacketID()) + attr("type", type.name()) + attr("dbid", dbid) + attr("rid", rid)
                + attr("package", packageName) + ">" + (body == null ? "" : "<body>" + TextUtils.htmlEncode(body) + "</body>")
                + (getError() == null ? "" : getError().toXML()) + "</message>";
    }
}
