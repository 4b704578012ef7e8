/*
 * Reads one activity entry from an XML pull parser. The id, type and time texts go into fields,
 * while nested accountinfo and resitem elements go to AccountInfo.parse and RingResItem.parse,
 * each with its own tag name. Each sub-parser returns on its closing tag, and this loop then moves
 * on from there until the caller's end tag.
 */
package com.iflytek.http.protocol.querydymlist;

import activity.iflytek.com.commonlib.util.XmlUtil;

import com.iflytek.http.protocol.queryringreslist.RingResItem;

import java.io.IOException;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * One entry of a user's activity ({@code <dym>}): what was done, when, by whom, to which ring.
 */
public class FriendsDymInfo implements Serializable {

    public String mId;
    public String mType;
    public String mTime;
    public AccountInfo mAccountInfo;
    public RingResItem mRingResItem;

    /** Reads the entry up to the end tag {@code tag}. */
    public static FriendsDymInfo parse(XmlPullParser parser, String tag) throws IOException, XmlPullParserException {
        FriendsDymInfo info = new FriendsDymInfo();
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String name = parser.getName();
            if (eventType == XmlPullParser.START_TAG) {
                // RingResItem.parse reads through the ring's own end tag, so the ring's inner id
                // tag is used there and never reaches this entry's id branch below.
                if ("accountinfo".equalsIgnoreCase(name)) {
                    info.mAccountInfo = AccountInfo.parse(parser, name);
                } else if ("resitem".equalsIgnoreCase(name)) {
                    info.mRingResItem = RingResItem.parse(parser, name);
                } else if ("id".equalsIgnoreCase(name)) {
                    info.mId = XmlUtil.readTextAfterTag(parser, name);
                } else if ("type".equalsIgnoreCase(name)) {
                    info.mType = XmlUtil.readTextAfterTag(parser, name);
                } else if ("time".equalsIgnoreCase(name)) {
                    info.mTime = XmlUtil.readTextAfterTag(parser, name);
                }
            } else if (eventType == XmlPullParser.END_TAG && tag.equalsIgnoreCase(name)) {
                break;
            }
            eventType = parser.next();
        }
        return info;
    }
}
