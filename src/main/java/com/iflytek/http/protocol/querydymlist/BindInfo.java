/*
 * Builds a BindInfo from an XML pull parser that is inside the bound-account element, copying the
 * text of its id, account, picurl, nickname and acctype children into public fields. The caller
 * passes the parser and the enclosing tag name, and parse reads events until it reaches that end
 * tag.
 */
package com.iflytek.http.protocol.querydymlist;

import activity.iflytek.com.commonlib.util.XmlUtil;

import java.io.IOException;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A third-party account bound to the user's account.
 */
public class BindInfo implements Serializable {

    public String mId;
    public String mAccount;
    public String mHeadPicUrl;
    public String mNickName;
    public String mAccType;

    /** Reads the fields up to the end tag {@code tag}. */
    public static BindInfo parse(XmlPullParser parser, String tag) throws IOException, XmlPullParserException {
        BindInfo info = new BindInfo();
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String name = parser.getName();
            // Tag names match regardless of case, and unknown child tags are passed over. A field
            // whose tag never appears stays null.
            if (eventType == XmlPullParser.START_TAG) {
                if ("id".equalsIgnoreCase(name)) {
                    info.mId = XmlUtil.readTextAfterTag(parser, name);
                } else if ("account".equalsIgnoreCase(name)) {
                    info.mAccount = XmlUtil.readTextAfterTag(parser, name);
                } else if ("picurl".equalsIgnoreCase(name)) {
                    info.mHeadPicUrl = XmlUtil.readTextAfterTag(parser, name);
                } else if ("nickname".equalsIgnoreCase(name)) {
                    info.mNickName = XmlUtil.readTextAfterTag(parser, name);
                } else if ("acctype".equalsIgnoreCase(name)) {
                    info.mAccType = XmlUtil.readTextAfterTag(parser, name);
                }
            } else if (eventType == XmlPullParser.END_TAG && tag.equalsIgnoreCase(name)) {
                break;
            }
            eventType = parser.next();
        }
        return info;
    }
}
