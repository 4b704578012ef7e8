/*
 * Builds one application entry from an XML pull parser by reading child elements until a named
 * closing tag, keeping five text values as public fields.
 */
package com.iflytek.http.protocol.queryapplist;

import java.io.IOException;
import java.io.Serializable;

import activity.iflytek.com.commonlib.util.XmlUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AppItem implements Serializable {
    /**
     * <ul>
     * <li>appid:应用ID；</li>
     * <li>appname:应用名称；</li>
     * <li>appdesc:应用描述；</li>
     * <li>appicon:应用图标；</li>
     * <li>linkurl:应用链接地址；</li>
     * </ul>
     */
    private static final long serialVersionUID = 1L;

    public String mAppId;
    public String mAppName;
    public String mAppDesc;
    public String mAppIcon;
    public String mLinkUrl;

    /**
     * Starts at the parser's current event and reads appid, appname, appdesc, appicon and linkurl
     * children in any order, matched without regard to case; other tags are passed over. endTag
     * must not be null, and fields whose tags never appear stay null.
     */
    public static final AppItem parse(XmlPullParser xmlPullParser,
            String endTag) throws IOException, XmlPullParserException {
        AppItem item = new AppItem();

        int eventType = xmlPullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String tagName = xmlPullParser.getName();
            if (tagName != null) {
                if (eventType == XmlPullParser.START_TAG) {
                    if ("appid".equalsIgnoreCase(tagName)) {
                        item.mAppId = XmlUtil.readTextAfterTag(xmlPullParser,
                                tagName);
                    } else if ("appname".equalsIgnoreCase(tagName)) {
                        item.mAppName = XmlUtil.readTextAfterTag(xmlPullParser,
                                tagName);
                    } else if ("appdesc".equalsIgnoreCase(tagName)) {
                        item.mAppDesc = XmlUtil.readTextAfterTag(xmlPullParser,
                                tagName);
                    } else if ("appicon".equalsIgnoreCase(tagName)) {
                        item.mAppIcon = XmlUtil.readTextAfterTag(xmlPullParser,
                                tagName);
                    } else if ("linkurl".equalsIgnoreCase(tagName)) {
                        item.mLinkUrl = XmlUtil.readTextAfterTag(xmlPullParser,
                                tagName);
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    // Stops on the matching closing tag without advancing, so the parser is left
                    // on that END_TAG and the caller's own next() moves past it; if the tag never
                    // comes, the loop runs to the end of the document.
                    if (endTag.equalsIgnoreCase(tagName)) {
                        break;
                    }
                }
            }

            eventType = xmlPullParser.next();
        }

        return item;
    }
}
