/*
 * Holds one custom voice entry and builds it from either of two sources: a JSON object from a
 * server reply, or an XML resource read with an Android pull parser. Both paths start with mSelect
 * false, and fields missing from the source keep their defaults, 0 for id and null for text. The
 * class is Serializable, so serialVersionUID must stay fixed for serialized forms to stay
 * compatible.
 */
package com.iflytek.http.protocol.revbs;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.utility.NumberUtils;
import activity.iflytek.com.commonlib.util.XmlUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 自定义声音信息
 * 
 */
public class RevbItem implements Serializable
{
    private static final long serialVersionUID = 8360219027313109685L;

    public int id;

    public String name;

    /**
     * Only the XML path fills this; the JSON constructor never reads a "picname" key.
     */
    public String picname;

    public String desc;

    // 大图
    public String bimg;

    // 小图
    public String simg;

    public String sampleaudio;

    /**
     * 是否被选中，用于界面UI的交互
     */
    public boolean mSelect;

    public RevbItem()
    {
        mSelect = false;
    }

    /**
     * Each key is read only if present, so a missing key leaves the field at its default; id
     * arrives as a string and is converted with NumberUtils.parseInt.
     */
    public RevbItem(JSONObject item)
    {
        mSelect = false;

        if (item.containsKey("id"))
        {
            id = NumberUtils.parseInt(item.getString("id"));
        }
        if (item.containsKey("name"))
        {
            name = item.getString("name");
        }
        if (item.containsKey("desc"))
        {
            desc = item.getString("desc");
        }
        if (item.containsKey("bimg"))
        {
            bimg = item.getString("bimg");
        }
        if (item.containsKey("simg"))
        {
            simg = item.getString("simg");
        }
        if (item.containsKey("sampleaudio"))
        {
            sampleaudio = item.getString("sampleaudio");
        }
    }

    /**
     * Walks the XML resource event by event: every "item" start tag appends a new entry at once,
     * and the field tags after it fill that latest entry. Tag names match case-insensitively.
     * Reading stops either at the end tag "list", which returns early, or at the end of the
     * document, and the parser is closed on both paths. Example:
     * <list><item><id>3</id><name>A</name></item></list> yields one entry with id 3 and name "A".
     */
    public static List<RevbItem> parse(int resId, Context cxt) throws IOException, XmlPullParserException
    {
        List<RevbItem> revbs = new ArrayList<RevbItem>();

        XmlResourceParser parser = cxt.getResources().getXml(resId);

        RevbItem revb = null;
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT)
        {
            // getName is null for events that are not tags, and equalsIgnoreCase(null) is false,
            // so such events match no branch.
            String name = parser.getName();
            switch (event)
            {
                case XmlPullParser.END_TAG:
                    if ("list".equalsIgnoreCase(name))
                    {
                        parser.close();
                        return revbs;
                    }
                    break;
                case XmlPullParser.START_TAG:
                    if ("item".equalsIgnoreCase(name))
                    {
                        revb = new RevbItem();
                        revbs.add(revb);
                    }
                    else if ("name".equalsIgnoreCase(name))
                    {
                        revb.name = XmlUtil.readTextAfterTag(parser, name);
                    }
                    else if ("id".equalsIgnoreCase(name))
                    {
                    	revb.id = NumberUtils.parseInt(XmlUtil.readTextAfterTag(parser, name));
                    }
                    else if ("picname".equalsIgnoreCase(name))
                    {
                        revb.picname = XmlUtil.readTextAfterTag(parser, name);
                    }
                    else if ("desc".equalsIgnoreCase(name))
                    {
                        revb.desc = XmlUtil.readTextAfterTag(parser, name);
                    }
                    else if ("bimg".equalsIgnoreCase(name))
                    {
                        revb.bimg = XmlUtil.readTextAfterTag(parser, name);
                    }
                    else if ("simg".equalsIgnoreCase(name))
                    {
                        revb.simg = XmlUtil.readTextAfterTag(parser, name);
                    }
                    else if ("sampleaudio".equalsIgnoreCase(name))
                    {
                        revb.sampleaudio = XmlUtil.readTextAfterTag(parser, name);
                    }
                    break;
            }
            event = parser.next();
        }

        parser.close();
        return revbs;
    }
}
