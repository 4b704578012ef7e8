/*
 * Reads the XML reply of the text-to-speech ring call into a DiyRingTTSResult by walking
 * pull-parser events one at a time. Start tags named status, returncode, returndesc and audiourl
 * have their text copied into the result, and all other tags are ignored. Reading stops at the
 * closing result tag or at the end of the document, whichever comes first.
 */
package com.iflytek.http.protocol.diyringbytts;

import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.XmlResultParser;

import activity.iflytek.com.commonlib.util.XmlUtil;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DiyRingTtsResultParser extends XmlResultParser {

    /**
     * 解析xml格式
     */
    @Override
    public BaseResult parseResult(XmlPullParser parser) throws IOException, XmlPullParserException {
        DiyRingTTSResult result = new DiyRingTTSResult();

        //是否已经读到result结束标签
        boolean hasReadResultEnd = false;

        //读取事件类型
        int eventType = parser.getEventType();

        String currentTag = null;

        while (eventType != XmlPullParser.END_DOCUMENT) {
            // getName returns null for text and document events. The equals calls below are made
            // on the literals, so a null name simply matches nothing.
            currentTag = parser.getName();

            switch (eventType) {
                //一个标签的起始事件
                case XmlPullParser.START_TAG:
                    // Start-tag names are matched case-sensitively, while the closing result tag
                    // below is matched ignoring case. If a tag appears twice, the later value
                    // overwrites the earlier one.
                    if ("status".equals(currentTag)) {
                        result.setStatus(XmlUtil.readTextAfterTag(parser, "status"));
                    } else if ("returncode".equals(currentTag)) {
                        result.setReturnCode(XmlUtil.readTextAfterTag(parser, "returncode"));
                    } else if ("returndesc".equals(currentTag)) {
                        result.setReturnDesc(XmlUtil.readTextAfterTag(parser, "returndesc"));
                    } else if ("audiourl".equals(currentTag)) {
                        result.setAudioUrl(XmlUtil.readTextAfterTag(parser, "audiourl"));
                    }
                    break;

                //一个标签的结束事件
                case XmlPullParser.END_TAG:
                    if ("result".equalsIgnoreCase(currentTag)) {//结束一个result
                        hasReadResultEnd = true;
                    }
                    break;
            }
            // Breaking before parser.next() leaves the parser on the closing result tag, so
            // nothing after it is read.
            if (hasReadResultEnd) {
                break;
            }
            //转移到下一个事件
            eventType = parser.next();
        }
        return result;
    }
}
