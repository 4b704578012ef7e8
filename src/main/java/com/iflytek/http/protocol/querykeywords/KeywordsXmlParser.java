/*
 * Reads the hot-keywords XML reply into a QueryKeywordsResult, with status, return code and
 * description, paging fields, and each keyword's text.
 */
package com.iflytek.http.protocol.querykeywords;

import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.XmlResultParser;

import java.io.IOException;

import activity.iflytek.com.commonlib.util.XmlUtil;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class KeywordsXmlParser extends XmlResultParser {

	@Override
	protected BaseResult parseResult(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		QueryKeywordsResult result = new QueryKeywordsResult();
		int type = parser.getEventType();
		// Events with no tag name, such as text, are skipped. Reading stops at the closing result
		// tag, or at the end of the document if that tag never comes.
		while (type != XmlPullParser.END_DOCUMENT) {
			String tagName = parser.getName();
			if (tagName == null) {
				type = parser.next();
				continue;
			}

			if (type == XmlPullParser.START_TAG) {
				if ("status".equalsIgnoreCase(tagName)) {
					result.setStatus(XmlUtil.readTextAfterTag(parser, tagName));
				} else if ("returncode".equalsIgnoreCase(tagName)) {
					result.setReturnCode(XmlUtil.readTextAfterTag(parser,
							tagName));
				} else if ("returndesc".equalsIgnoreCase(tagName)) {
					result.setReturnDesc(XmlUtil.readTextAfterTag(parser,
							tagName));
				} else if ("pgid".equalsIgnoreCase(tagName)) {
					result.setPageId(XmlUtil.readTextAfterTag(parser, tagName));
				} else if ("pgcount".equalsIgnoreCase(tagName)) {
					// Integer.parseInt throws on an empty or non-numeric pgcount, pgsize, total or
					// page value, and that exception ends the whole parse.
					result.setPageCount(Integer.parseInt(XmlUtil
							.readTextAfterTag(parser, tagName)));
				} else if ("pgsize".equalsIgnoreCase(tagName)) {
					result.setPageSize(Integer.parseInt(XmlUtil
							.readTextAfterTag(parser, tagName)));
				} else if ("total".equalsIgnoreCase(tagName)) {
					result.setTotal(Integer.parseInt(XmlUtil
							.readTextAfterTag(parser, tagName)));
				} else if ("page".equalsIgnoreCase(tagName)) {
					result.setPageIndex(Integer.parseInt(XmlUtil
							.readTextAfterTag(parser, tagName)));
				} else if ("hasmore".equalsIgnoreCase(tagName)) {
					result.setHasMore(XmlUtil.readTextAfterTag(parser, tagName));
				} else if ("keyword".equalsIgnoreCase(tagName)) {
					// Each keyword tag adds one entry, and addWord drops blank texts.
					result.addWord(XmlUtil.readTextAfterTag(parser, tagName));
				}
			} else if (type == XmlPullParser.END_TAG) {
				if ("result".equalsIgnoreCase(tagName)) {
					return result;
				}
			}

			type = parser.next();
		}

		return result;
	}
}
