/*
 * Parses a suit element from an XML pull parser into its id, its name and the rings it holds. Each
 * resitem child is read by RingResItem.parse and appended, so mRingList keeps document order.
 */
package com.iflytek.http.protocol.queryhomeres;

import activity.iflytek.com.commonlib.util.XmlUtil;

import com.iflytek.http.protocol.queryringreslist.RingResItem;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A suit: a named set of rings ({@code <suit>} with {@code <resitem>} entries).
 */
public class SuitItem implements Serializable {

    public String mId;
    public String mName;
    /**
     * Starts empty, so a suit without resitem children has an empty list.
     */
    public List<RingResItem> mRingList = new ArrayList<RingResItem>();

    /** Reads the suit up to the end tag {@code tag}. */
    public static SuitItem parse(XmlPullParser parser, String tag) throws IOException, XmlPullParserException {
        SuitItem suit = new SuitItem();
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String name = parser.getName();
            if (eventType == XmlPullParser.START_TAG) {
                // RingResItem.parse consumes everything up to the ring's closing tag, so id or
                // name tags inside a ring never overwrite the suit's own mId or mName.
                if ("resitem".equalsIgnoreCase(name)) {
                    suit.mRingList.add(RingResItem.parse(parser, name));
                } else if ("id".equalsIgnoreCase(name)) {
                    suit.mId = XmlUtil.readTextAfterTag(parser, name);
                } else if ("name".equalsIgnoreCase(name)) {
                    suit.mName = XmlUtil.readTextAfterTag(parser, name);
                }
            } else if (eventType == XmlPullParser.END_TAG && tag.equalsIgnoreCase(name)) {
                break;
            }
            eventType = parser.next();
        }
        return suit;
    }
}
