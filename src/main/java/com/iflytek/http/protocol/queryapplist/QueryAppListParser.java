/*
 * Turns an application-list XML response into a QueryAppListResult. Status and paging elements set
 * the base fields, and each app element is handed to AppItem.parse, which consumes it and adds one
 * entry. Parsing stops at the closing result tag or at the end of the document.
 */
package com.iflytek.http.protocol.queryapplist;

import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.XmlResultParser;

import java.io.IOException;

import activity.iflytek.com.commonlib.util.XmlUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QueryAppListParser extends XmlResultParser {

    @Override
    protected BaseResult parseResult(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        QueryAppListResult result = new QueryAppListResult();

        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String tagName = parser.getName();

            if (eventType == XmlPullParser.START_TAG) {
                // Only status and returndesc are matched with exact case; every other tag here is
                // matched ignoring case.
                if ("status".equals(tagName)) {
                    result.setStatus(XmlUtil.readTextAfterTag(parser, tagName));
                } else if ("returndesc".equals(tagName)) {
                    result.setReturnDesc(XmlUtil.readTextAfterTag(parser,
                            tagName));
                } else if ("returncode".equalsIgnoreCase(tagName)) {
                    result.setReturnCode(XmlUtil.readTextAfterTag(parser,
                            tagName));
                } else if ("pgid".equalsIgnoreCase(tagName)) {
                    result.setPageId(XmlUtil.readTextAfterTag(parser, tagName));
                } else if ("pgcount".equalsIgnoreCase(tagName)) {
                    // Integer.parseInt throws NumberFormatException on empty or non-numeric text,
                    // so a malformed pgcount, total, pgsize or page value propagates out of this
                    // method.
                    result.setPageCount(Integer.parseInt(XmlUtil
                            .readTextAfterTag(parser, tagName)));
                } else if ("total".equalsIgnoreCase(tagName)) {
                    result.setTotal(Integer.parseInt(XmlUtil.readTextAfterTag(
                            parser, tagName)));
                } else if ("pgsize".equalsIgnoreCase(tagName)) {
                    result.setPageSize(Integer.parseInt(XmlUtil
                            .readTextAfterTag(parser, tagName)));
                } else if ("page".equalsIgnoreCase(tagName)) {
                    result.setPageIndex(Integer.parseInt(XmlUtil
                            .readTextAfterTag(parser, tagName)));
                } else if ("hasmore".equalsIgnoreCase(tagName)) {
                    result.setHasMore(XmlUtil.readTextAfterTag(parser, tagName));
                } else if ("app".equalsIgnoreCase(tagName)) {
                    // After this call the parser sits on the app end tag while eventType still
                    // holds START_TAG, so the END_TAG check below does not see it, and the next()
                    // at the loop foot moves on.
                    result.addAppItem(AppItem.parse(parser, tagName));
                }
            }

            if (eventType == XmlPullParser.END_TAG) {
                if ("result".equalsIgnoreCase(tagName)) {
                    break;
                }
            }

            eventType = parser.next();
        }

        return result;
    }
}
