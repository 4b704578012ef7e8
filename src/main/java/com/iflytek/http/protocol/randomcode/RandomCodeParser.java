/*
 * Reads a random-code XML reply into a RandomCodeResult by stepping through pull-parser events
 * from wherever the parser currently stands. The text of the status, returndesc, returncode and
 * image elements is copied into the result, and setting the image also decodes it into a bitmap.
 */
package com.iflytek.http.protocol.randomcode;

import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.XmlResultParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RandomCodeParser extends XmlResultParser {

    @Override
    public BaseResult parseResult (XmlPullParser parser) throws IOException, XmlPullParserException {
        return parse(parser);
    }

    /**
     * Tags not listed here are passed over, and a tag seen twice overwrites the earlier value.
     */
    public RandomCodeResult parse (XmlPullParser parser) throws IOException, XmlPullParserException {
        RandomCodeResult result = new RandomCodeResult();
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("status".equals(parser.getName())) {
                        result.setStatus(parser.nextText());
                    } else if ("returndesc".equals(parser.getName())) {
                        result.setReturnDesc(parser.nextText());
                    } else if ("returncode".equals(parser.getName())) {
                        result.setReturnCode(parser.nextText());
                    } else if ("image".equals(parser.getName())) {
                        result.setImage(parser.nextText());
                    }
                    break;
            }
            if (eventType == XmlPullParser.END_TAG) {
                if ("result".equalsIgnoreCase(parser.getName())) {
                    // This break sits outside the switch, so it ends the while loop: a closing
                    // result tag, matched case-insensitively, stops reading even before the end of
                    // the document.
                    break;
                }
            }
            eventType = parser.next();
        }
        return result;
    }
}
