/*
 * Parses a submit-colorring-task reply into a SubmitColorringTaskResult, walking pull-parser
 * events until the closing result tag or the end of the document. Besides the status, share and
 * work fields that ShareResultParser also reads, it captures the polling values starttime,
 * timeinterval and querycount. These are stored as raw strings, and the result converts them later
 * with defaults. Share formats here always go to the dynamic-type cache slot.
 */
package com.iflytek.http.protocol.submitcolorringtask;

import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.XmlResultParser;
import com.iflytek.http.protocol.setcolorringbyidv3.ShareResult;
import com.iflytek.utility.NumberUtils;

import java.io.IOException;

import activity.iflytek.com.commonlib.util.XmlUtil;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SubmitColorringTaskParser extends XmlResultParser
{

    public SubmitColorringTaskParser()
    {

    }

    @Override
    protected BaseResult parseResult(XmlPullParser parser) throws IOException, XmlPullParserException
    {
        // This result subclass adds the polling fields on top of the ShareResult fields.
        SubmitColorringTaskResult result = new SubmitColorringTaskResult();
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT)
        {
            String name = parser.getName();
            switch (event)
            {
                case XmlPullParser.START_TAG:
                    // As in ShareResultParser, status and returndesc need exact case, while the
                    // other tag names ignore case.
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
                        // The type is fixed to SHARE_TYPE_DYNAMIC because this parser takes no
                        // type argument. The value is saved to the ring share format cache rather
                        // than kept on the result.
                        result.setShareFormat(ShareResult.SHARE_TYPE_DYNAMIC, XmlUtil.readTextAfterTag(parser, name));
                    }
                    else if ("starttime".equalsIgnoreCase(name))
                    {
                        // Kept as text. getStartTime falls back to 30 when this is missing or not
                        // a number.
                        result.mStartTime = XmlUtil.readTextAfterTag(parser, name);
                    }
                    else if ("timeinterval".equalsIgnoreCase(name))
                    {
                        result.mTimeInterval = XmlUtil.readTextAfterTag(parser, name);
                    }
                    else if ("querycount".equalsIgnoreCase(name))
                    {
                        result.mQueryCount = XmlUtil.readTextAfterTag(parser, name);
                    }
                    else if ("workid".equalsIgnoreCase(name))
                    {
                        result.mWorkId = XmlUtil.readTextAfterTag(parser, name);
                    }
                    else if ("worktype".equalsIgnoreCase(name))
                    {
                        result.mWorkType = XmlUtil.readTextAfterTag(parser, name);
                    }
                    else if ("addmoney".equalsIgnoreCase(name)) {
                        // The addmoney text is converted with NumberUtils.parseInt.
                        result.mAddMoney = NumberUtils.parseInt(XmlUtil.readTextAfterTag(parser, name));
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Returning here leaves anything after the result element unread. A stream
                    // without this tag is read to END_DOCUMENT, and the partly filled result is
                    // returned.
                    if ("result".equalsIgnoreCase(name))
                    {
                        return result;
                    }
                    break;
                default:
                    break;
            }
            event = parser.next();
        }
        return result;
    }
}
