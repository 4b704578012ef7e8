/*
 * Turns a BER-encoded packet into XML text by walking the bytes once. appendElement writes an
 * element and recurses into child SEQUENCEs, readHeader checks each tag and reads its length, and
 * readString reads UTF-8 text. Attribute values and text are HTML-escaped. A wrong tag throws
 * IllegalArgumentException, and reading past the end throws BufferUnderflowException.
 */
package com.obtatec.cloud.gpe.utils;

import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Reads a packet the server sent in BER instead of XML, and gives its XML text. An element is a
 * SEQUENCE (0x30) of its name (UTF8String, 0x0C), an optional SET (0x31) of attributes, each a
 * SEQUENCE of name and value, then its children: SEQUENCEs for elements, UTF8Strings for text.
 */
public final class BinaryXmppUtils {
    private static final int SEQUENCE = 0x30;
    private static final int SET = 0x31;
    private static final int UTF8_STRING = 0x0C;

    private BinaryXmppUtils() {
    }

    public static String parseBerPacket(byte[] packet) {
        StringBuilder xml = new StringBuilder();
        // Only the first element is read; any bytes after it are ignored.
        appendElement(ByteBuffer.wrap(packet), xml);
        return xml.toString();
    }

    private static void appendElement(ByteBuffer in, StringBuilder xml) {
        int end = readHeader(in, SEQUENCE);
        // The length counts from after the header, so end is the absolute position where this
        // element's content stops: 30 03 0C 01 61 gives end 5, name a, and the output <a/>.
        end += in.position();
        String name = readString(in);
        xml.append('<').append(name);
        // get(index) peeks without moving the position, which is what makes the attribute SET
        // optional.
        if (in.position() < end && (in.get(in.position()) & 0xff) == SET) {
            int attributesEnd = readHeader(in, SET);
            attributesEnd += in.position();
            while (in.position() < attributesEnd) {
                readHeader(in, SEQUENCE);
                xml.append(' ').append(readString(in)).append("=\"").append(TextUtils.htmlEncode(readString(in))).append('"');
            }
        }
        if (in.position() == end) {
            xml.append("/>");
            return;
        }
        xml.append('>');
        while (in.position() < end) {
            if ((in.get(in.position()) & 0xff) == SEQUENCE) {
                appendElement(in, xml);
            } else {
                xml.append(TextUtils.htmlEncode(readString(in)));
            }
        }
        xml.append("</").append(name).append('>');
    }

    /** Reads a tag (which must be the one given) and its definite length. */
    private static int readHeader(ByteBuffer in, int tag) {
        int read = in.get() & 0xff;
        if (read != tag) {
            throw new IllegalArgumentException("BER tag 0x" + Integer.toHexString(read) + " where 0x"
                    + Integer.toHexString(tag) + " was expected");
        }
        int length = in.get() & 0xff;
        if (length > 0x80) {
            // Long form: the low 7 bits count the length bytes, so 82 01 2C gives 2 bytes and a
            // length of 300.
            int bytes = length & 0x7f;
            length = 0;
            while (bytes-- > 0) {
                length = (length << 8) | (in.get() & 0xff);
            }
        }
        return length;
    }

    private static String readString(ByteBuffer in) {
        byte[] text = new byte[readHeader(in, UTF8_STRING)];
        in.get(text);
        return new String(text, StandardCharsets.UTF_8);
    }
}
