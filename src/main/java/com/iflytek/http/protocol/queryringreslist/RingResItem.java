/*
 * Represents one ring, filled either from a fastjson object or from an XML resitem element. Both
 * paths go through set, which maps the six lower-case keys to fields and ignores any other key. A
 * field that no key supplies stays null.
 */
package com.iflytek.http.protocol.queryringreslist;

import activity.iflytek.com.commonlib.util.XmlUtil;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A ring (work) in a list: id, title, singer, audio and picture URLs, creation time. The same
 * keys name it in XML replies ({@code <resitem>}) and JSON ones.
 */
public class RingResItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The keys the JSON constructor looks for; each one needs a matching case in set, or its value
     * is dropped.
     */
    private static final String[] KEYS = {"id", "title", "singer", "audiourl", "picurl", "createdtime"};

    public String mId;
    public String mTitle;
    public String mSinger;
    public String mAudioUrl;
    public String mPicUrl;
    public String mCreatedTime;

    /**
     * Used by parse, which fills the fields after construction.
     */
    public RingResItem() {
    }

    public RingResItem(JSONObject json) {
        for (String key : KEYS) {
            // Only keys present in the object are set, so missing ones stay null.
            if (json.containsKey(key)) {
                set(key, json.getString(key));
            }
        }
    }

    /** Reads the fields up to the end tag {@code tag}. */
    public static RingResItem parse(XmlPullParser parser, String tag) throws IOException, XmlPullParserException {
        RingResItem item = new RingResItem();
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String name = parser.getName();
            // Every child start tag other than the item's own is taken as a field. Its name is
            // lower-cased first, so a tag written AudioUrl still lands in the audiourl case.
            if (eventType == XmlPullParser.START_TAG && !tag.equalsIgnoreCase(name)) {
                item.set(name.toLowerCase(), XmlUtil.readTextAfterTag(parser, name));
            } else if (eventType == XmlPullParser.END_TAG && tag.equalsIgnoreCase(name)) {
                break;
            }
            eventType = parser.next();
        }
        return item;
    }

    /**
     * Any key not listed falls to default and is discarded without error.
     */
    private void set(String key, String value) {
        switch (key) {
            case "id": mId = value; break;
            case "title": mTitle = value; break;
            case "singer": mSinger = value; break;
            case "audiourl": mAudioUrl = value; break;
            case "picurl": mPicUrl = value; break;
            case "createdtime": mCreatedTime = value; break;
            default: break;
        }
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getAudioUrl() {
        return mAudioUrl;
    }
}
