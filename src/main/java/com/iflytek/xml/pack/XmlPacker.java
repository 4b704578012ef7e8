/*
 * Builds XML text by appending tags to one buffer in call order. The caller keeps start and end
 * tags paired.
 */
package com.iflytek.xml.pack;

/**
 * Writes XML elements one after another; {@link #toString()} gives the text written so far.
 * Values go in as given.
 */
public class XmlPacker {

    private final StringBuilder xml = new StringBuilder();

    public void startTag(String tag) {
        xml.append('<').append(tag).append('>');
    }

    public void endTag(String tag) {
        xml.append("</").append(tag).append('>');
    }

    /** A whole element; a null value writes nothing. */
    public void appendNode(String value, String tag) {
        // For example, appendNode("1", "id") adds "<id>1</id>", while a null value skips the tags
        // as well.
        if (value != null) {
            startTag(tag);
            xml.append(value);
            endTag(tag);
        }
    }

    public void appendNode(long value, String tag) {
        // The long form always writes an element, since its text is never null.
        appendNode(String.valueOf(value), tag);
    }

    @Override
    public String toString() {
        return xml.toString();
    }
}
