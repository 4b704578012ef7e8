/*
 * Walks an XML pull stream event by event and copies a paged activity reply into a
 * QueryUserActivityResult. For each recognized start tag, its text is read with
 * XmlUtil.readTextAfterTag and passed to a setter. Each dym element is parsed into a
 * FriendsDymInfo and appended. Reading stops at the end of the document or at the closing result
 * tag, and the filled result is returned.
 */
package com.iflytek.http.protocol.queryuseractivity;

import activity.iflytek.com.commonlib.util.XmlUtil;

import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.XmlResultParser;
import com.iflytek.http.protocol.querydymlist.FriendsDymInfo;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 对查询个人动态的结果进行解析
 */
public class QueryUserActivityParser extends XmlResultParser {

	@Override
	protected BaseResult parseResult(XmlPullParser xpp)
			throws IOException, XmlPullParserException {

		QueryUserActivityResult result = new QueryUserActivityResult();

		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			// getName is null for text and document events; since each comparison puts the literal
			// first, a null name never matches.
			String strTagName = xpp.getName();

			switch (eventType) {
			case XmlPullParser.START_TAG:
				// status and returndesc are matched case-sensitively; every other tag name here is
				// compared ignoring case.
				if ("status".equals(strTagName)) {
					String status = XmlUtil.readTextAfterTag(xpp, strTagName);
					result.setStatus(status);
				} else if ("returndesc".equals(strTagName)) {
					String returnDesc = XmlUtil.readTextAfterTag(xpp,
							strTagName);
					result.setReturnDesc(returnDesc);
				} else if ("returncode"
						.equalsIgnoreCase(strTagName)) {
					String returnCode = XmlUtil.readTextAfterTag(xpp,
							strTagName);
					result.setReturnCode(returnCode);
				} else if ("pgid"
						.equalsIgnoreCase(strTagName)) {
					String pageId = XmlUtil.readTextAfterTag(xpp, strTagName);
					result.setPageId(pageId);
				} else if ("pgcount"
						.equalsIgnoreCase(strTagName)) {
					String pageCount = XmlUtil.readTextAfterTag(xpp,
							strTagName);
					// pgcount, total, pgsize and page go through Integer.parseInt, so an empty or
					// non-numeric value throws NumberFormatException out of this method.
					result.setPageCount(Integer.parseInt(pageCount));
				} else if ("total".equalsIgnoreCase(strTagName)) {
					String total = XmlUtil.readTextAfterTag(xpp, strTagName);
					result.setTotal(Integer.parseInt(total));
				} else if ("pgsize"
						.equalsIgnoreCase(strTagName)) {
					String pageSize = XmlUtil.readTextAfterTag(xpp, strTagName);
					result.setPageSize(Integer.parseInt(pageSize));
				} else if ("page".equalsIgnoreCase(strTagName)) {
					String page = XmlUtil.readTextAfterTag(xpp, strTagName);
					result.setPageIndex(Integer.parseInt(page));
				} else if ("hasmore"
						.equalsIgnoreCase(strTagName)) {
					String hasMore = XmlUtil.readTextAfterTag(xpp, strTagName);
					result.setHasMore(hasMore);
				} else if ("downloadcount"
						.equalsIgnoreCase(strTagName)) {
					// downloadcount and enjoycount are passed on as strings;
					// QueryUserActivityResult converts them with NumberUtils.
					String downloadCount = XmlUtil.readTextAfterTag(xpp,
							strTagName);
					result.setDownloadCount(downloadCount);
				} else if ("enjoycount"
						.equalsIgnoreCase(strTagName)) {
					String enjoyCount = XmlUtil.readTextAfterTag(xpp, strTagName);
					result.setEnjoyCount(enjoyCount);
				} else if ("dym".equalsIgnoreCase(strTagName)) {
					// Each dym element becomes one FriendsDymInfo, appended in document order.
					FriendsDymInfo item = FriendsDymInfo.parse(xpp, strTagName);
					result.addItem(item);
				}
				break;
			}

			// Stops at the closing result tag so later content is left unread; without that tag
			// the loop runs until END_DOCUMENT.
			if (eventType == XmlPullParser.END_TAG
					&& "result".equalsIgnoreCase(strTagName)) {
				break;
			}

			eventType = xpp.next();
		}

		return result;
	}
}
