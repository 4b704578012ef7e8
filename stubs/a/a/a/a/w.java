package a.a.a.a;

import android.text.TextUtils;

/**
 * Stand-in replacement for the SDK's XMPP library (obfuscated name a.a.a.a.w): a message, with
 * the push service's dbid, rid and package as attributes and its body.
 */
public class w extends v {
    private n type = n.normal;
    private String dbid;
    private String rid;
    private String packageName;
    private String body;

    public n a() {
        return type;
    }

    public void a(n type) {
        this.type = type;
    }

    /** The dbid. */
    public String p() {
        return dbid;
    }

    public void p(String dbid) {
        this.dbid = dbid;
    }

    /** The rid of the app the message is for. */
    public String s() {
        return rid;
    }

    public void s(String rid) {
        this.rid = rid;
    }

    /** The package of the app the message is for. */
    public String q() {
        return packageName;
    }

    public void q(String packageName) {
        this.packageName = packageName;
    }

    /** The body. */
    public String c() {
        return body;
    }

    public void c(String body) {
        this.body = body;
    }

    @Override
    public String toXML() {
        return "<message" + attr("id", f()) + attr("type", type.name()) + attr("dbid", dbid) + attr("rid", rid)
                + attr("package", packageName) + ">" + (body == null ? "" : "<body>" + TextUtils.htmlEncode(body) + "</body>")
                + (i() == null ? "" : i().toXML()) + "</message>";
    }
}
