/*
 * Reads a whole query-category response in one pass over the pull parser and copies the status,
 * return code and description, cache id and paging numbers onto a new QueryCategoryResult. Each
 * category start tag appends a fresh CategoryItem at once. The id, title, picurl, type and desc
 * tags that follow fill the most recently appended item. Parsing stops at the result end tag or at
 * the end of the document.
 */
package com.iflytek.http.protocol.querycategory;

import activity.iflytek.com.commonlib.util.XmlUtil;

import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.XmlResultParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QueryCategoryResultParser extends XmlResultParser {
	@Override
	public BaseResult parseResult(XmlPullParser parser) throws IOException, XmlPullParserException {
		QueryCategoryResult result = new QueryCategoryResult();
		// Points at the last category seen. That item is already in the list, so filling its
		// fields updates the stored item.
		QueryCategoryResult.CategoryItem item = null;
		int eventType = parser.getEventType();
		String name;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			name = parser.getName();
			if (eventType == XmlPullParser.START_TAG) {
				String text = null;
				// status, returncode and returndesc match only in exact case; the other tag names
				// ignore case.
				if ("status".equals(name)) {
					text = XmlUtil.readTextAfterTag(parser, "status");
					result.setStatus(text);
				} else if ("returncode".equals(name)) {
					text = XmlUtil.readTextAfterTag(parser, "returncode");
					result.setReturnCode(text);
				} else if ("returndesc".equals(name)) {
					text = XmlUtil.readTextAfterTag(parser, "returndesc");
					result.setReturnDesc(text);
				} else if ("cacheid".equalsIgnoreCase(name)) {
					text = XmlUtil.readTextAfterTag(parser, "cacheid");
					result.setCacheId(text);
				} else if ("total".equalsIgnoreCase(name)) {
					text = XmlUtil.readTextAfterTag(parser, "total");
					// total, start and count must hold integer text, since Integer.parseInt throws
					// NumberFormatException otherwise.
					result.setTotal(Integer.parseInt(text));
				} else if ("start".equalsIgnoreCase(name)) {
					text = XmlUtil.readTextAfterTag(parser, "start");
					result.setStart(Integer.parseInt(text));
				} else if ("count".equalsIgnoreCase(name)) {
					text = XmlUtil.readTextAfterTag(parser, "count");
					result.setCount(Integer.parseInt(text));
				} else if ("category".equalsIgnoreCase(name)) {
					// Example: <category><id>7</id></category><category><id>9</id></category>
					// leaves two items with ids "7" and "9", in that order.
					item = new QueryCategoryResult.CategoryItem();
					result.addItem(item);
				} else if ("id".equalsIgnoreCase(name)) {
					item.mId = XmlUtil.readTextAfterTag(parser, name);
				} else if ("title".equalsIgnoreCase(name)) {
					item.mTitle = XmlUtil.readTextAfterTag(parser, name);
				} else if ("picurl".equalsIgnoreCase(name)) {
					item.mPicUrl = XmlUtil.readTextAfterTag(parser, name);
				} else if ("type".equalsIgnoreCase(name)) {
					item.mType = XmlUtil.readTextAfterTag(parser, name);
				} else if ("desc".equalsIgnoreCase(name)) {
					item.mDesc = XmlUtil.readTextAfterTag(parser, name);
				}
			}
			if (eventType == XmlPullParser.END_TAG) {
				if ("result".equalsIgnoreCase(name)) {
					break;
				}
			}
			eventType = parser.next();
		}
		return result;
	}
}
