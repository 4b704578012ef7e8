/*
 * Turns a pull-parser stream holding a result element into a ShareResult, walking events until the
 * closing result tag or the end of the document. Each recognised start tag has its text read
 * through XmlUtil and stored in a field, with two exceptions. freetips is handed to
 * FreeTips.parse, and shareformat goes to ShareResult.setShareFormat together with the type given
 * at construction. Unrecognised tags are skipped, and every protocol shown that uses this parser
 * passes SHARE_TYPE_DYNAMIC.
 */
package com.iflytek.http.protocol.setcolorringbyidv3;

import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.XmlResultParser;
import com.iflytek.http.protocol.takefreeusediyring.FreeTips;
import com.iflytek.utility.NumberUtils;

import java.io.IOException;

import activity.iflytek.com.commonlib.util.XmlUtil;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ShareResultParser extends XmlResultParser
{

    /**
     * The share type chosen by the caller, which decides the cache slot a shareformat value is
     * written to.
     */
    private int shareFormatType;

    public ShareResultParser(int type)
    {
        shareFormatType = type;
    }

    @Override
    protected BaseResult parseResult(XmlPullParser parser) throws IOException, XmlPullParserException
    {
        ShareResult result = new ShareResult();
        // Reading starts from the parser's current event, so where the caller has positioned the
        // stream decides where parsing begins.
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT)
        {
            String name = parser.getName();
            switch (event)
            {
                case XmlPullParser.START_TAG:
                    // status and returndesc are matched with exact case, while every other tag
                    // name here is compared ignoring case.
                    if ("status".equals(name))
                    {
                        result.setStatus(XmlUtil.readTextAfterTag(parser, name));
                    }
                    else if ("returndesc".equals(name))
                    {
                        result.setReturnDesc(XmlUtil.readTextAfterTag(parser, name));
                    }
                    else if ("returncode".equalsIgnoreCase(name))
                    {
                        result.setReturnCode(XmlUtil.readTextAfterTag(parser, name));
                    }
                    else if ("shareurl".equalsIgnoreCase(name))
                    {
                        result.mShareUrl = XmlUtil.readTextAfterTag(parser, name);
                    }
                    else if ("shareformat".equalsIgnoreCase(name))
                    {
                        // The share format is written straight to the cache slot for
                        // shareFormatType rather than stored on the result.
                        result.setShareFormat(shareFormatType, XmlUtil.readTextAfterTag(parser, name));
                    }
                    else if ("dymid".equalsIgnoreCase(name))
                    {
                        result.mDymId = XmlUtil.readTextAfterTag(parser, name);
                    }
                    else if ("workid".equalsIgnoreCase(name))
                    {
                        result.mWorkId = XmlUtil.readTextAfterTag(parser, name);
                    }
                    else if ("worktype".equalsIgnoreCase(name))
                    {
                        result.mWorkType = XmlUtil.readTextAfterTag(parser, name);
                    }
                    else if ("audiourl".equalsIgnoreCase(name))
                    {
                        result.mAudioUrl = XmlUtil.readTextAfterTag(parser, name);
                    }else if ("freetips".equalsIgnoreCase(name))
                    {
                        // FreeTips.parse receives the parser at this tag together with the tag
                        // name.
                        result.mFreeTips = FreeTips.parse(parser, name);
                    }
                    else if ("addmoney".equalsIgnoreCase(name)) {
                        // The addmoney text is converted with NumberUtils.parseInt.
                        result.mAddMoney = NumberUtils.parseInt(XmlUtil.readTextAfterTag(parser, name));
                    }
                    else if ("effecttimetips".equalsIgnoreCase(name)) {
                        result.mEffecttimetips = XmlUtil.readTextAfterTag(parser, name);
                    }
                    else if ("effecttime".equalsIgnoreCase(name)) {
                        result.mEffecttime = XmlUtil.readTextAfterTag(parser, name);
                    }
                    break;

                case XmlPullParser.END_TAG:
                    // Returning at the closing result tag leaves the rest of the stream unread. If
                    // that tag never appears, the loop runs to END_DOCUMENT and returns whatever
                    // fields were filled in.
                    if ("result".equalsIgnoreCase(name))
                    {
                        return result;
                    }
                    break;
                default:
                    break;
            }
            // The parser advances only after the switch, so each event is examined once.
            event = parser.next();
        }
        return result;
    }

}
