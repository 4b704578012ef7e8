/*
 * The base of push request IQs. A subclass gives the element name, namespace, leaf fields and
 * optional attributes, and getChildElementXML puts them together into one element.
 * ComponentWrapper feeds the leaves of the answer back through setField.
 */
package com.obtatec.cloud.gpe.core.connection.packet;

import xmpp.client.packet.IQ;
import android.text.TextUtils;

/**
 * A push request IQ and its answer: one child element, named getName() in the namespace
 * getCode(), whose leaf elements are the fields. Each subclass has a no-argument constructor.
 */
public abstract class Component extends IQ {

    private String session;

    public abstract String getName();

    public abstract String getCode();

    /** The leaf elements of the request. */
    abstract String getContentXML();

    /** Reads one leaf element of the answer, inside the element parent. */
    void setField(String parent, String name, String value) {
    }

    /** Attributes of the child element, each written as ` name="value"`. */
    String getAttributes() {
        return "";
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    @Override
    public String getChildElementXML() {
        // The attributes follow the namespace inside the opening tag, and the leaf elements sit
        // between the opening and closing tags.
        return "<" + getName() + attr("xmlns", getCode()) + getAttributes() + ">" + getContentXML() + "</"
                + getName() + ">";
    }

    static String element(String name, Object value) {
        // A null value gives no element at all. Other values are HTML-escaped, so "a<b" is written
        // as a&lt;b.
        return value == null ? "" : "<" + name + ">" + TextUtils.htmlEncode(String.valueOf(value)) + "</" + name + ">";
    }

    static long toLong(String value) {
        try {
            // Surrounding spaces are ignored, and text that is not a long gives 0.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
