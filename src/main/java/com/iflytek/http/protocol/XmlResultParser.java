/*
 * Parses a server reply into a BaseResult with the platform pull parser. Both parse methods end in
 * parseResult, which walks events from the current one, fills status, returncode and returndesc,
 * and stops at the closing result tag or at the end of the document. Subclasses override
 * parseResult to read their own fields and keep the same stop rule.
 */
package com.iflytek.http.protocol;

import android.util.Xml;

import activity.iflytek.com.commonlib.util.XmlUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads an XML reply {@code <result><status/><returncode/><returndesc/>...</result>}; subclasses
 * read their own fields in {@link #parseResult(XmlPullParser)}.
 */
public class XmlResultParser {

    public BaseResult parse(ByteArrayOutputStream data) throws IOException, XmlPullParserException {
        // Copies the buffered bytes into a stream that the pull parser can read.
        return parse(new ByteArrayInputStream(data.toByteArray()));
    }

    public BaseResult parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "utf-8");
        return parseResult(parser);
    }

    /** Starts at the parser's current event and stops at the closing result tag. */
    protected BaseResult parseResult(XmlPullParser parser) throws IOException, XmlPullParserException {
        BaseResult result = new BaseResult();
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String name = parser.getName();
            // Tags match case-insensitively and at any depth, and a repeated tag overwrites the
            // earlier value.
            if (eventType == XmlPullParser.START_TAG) {
                if ("status".equalsIgnoreCase(name)) {
                    result.setStatus(XmlUtil.readTextAfterTag(parser, name));
                } else if ("returncode".equalsIgnoreCase(name)) {
                    result.setReturnCode(XmlUtil.readTextAfterTag(parser, name));
                } else if ("returndesc".equalsIgnoreCase(name)) {
                    result.setReturnDesc(XmlUtil.readTextAfterTag(parser, name));
                }
            } else if (eventType == XmlPullParser.END_TAG && "result".equalsIgnoreCase(name)) {
                break;
            }
            eventType = parser.next();
        }
        // Absent tags leave their fields unset. A reply with only <status>, for example, gives a
        // result with no return code or description.
        return result;
    }
}
