/*
 * Parses the reply to a set or cancel ring request into an UpdateUserDownloadRingStatusResult. It
 * reads the status fields, the setdiyring flag and two counters from the known tags. It stops at
 * the closing result tag or at the end of the document.
 */
package com.iflytek.http.protocol.updateuserdownloadringstatus;

import activity.iflytek.com.commonlib.util.XmlUtil;

import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.XmlResultParser;
import com.iflytek.utility.NumberUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UpdateUserDownloadRingStatusParser extends XmlResultParser{

	@Override
	protected BaseResult parseResult(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		UpdateUserDownloadRingStatusResult result = new UpdateUserDownloadRingStatusResult();
		int eventType = parser.getEventType();
		String tag = "";
		while (eventType != XmlPullParser.END_DOCUMENT) {
			tag = parser.getName();

			if (eventType == XmlPullParser.START_TAG) {
				// The status and returndesc names match case-sensitively. The remaining tags match
				// ignoring case.
				if ("status".equals(tag)) {
					result.setStatus(XmlUtil.readTextAfterTag(parser, "status"));
				} else if ("returndesc".equals(tag)) {
					result.setReturnDesc(XmlUtil.readTextAfterTag(parser, "returndesc"));
				} else if ("returncode".equalsIgnoreCase(tag)) {
					result.setReturnCode(XmlUtil.readTextAfterTag(parser, "returncode"));
				} else if ("setdiyring".equalsIgnoreCase(tag)) {
					// Goes through setColorRingStatuc, which turns "0" into false and any other
					// text into true.
					result.setColorRingStatuc(XmlUtil.readTextAfterTag(parser, tag));
				} else if ("canceltimes".equalsIgnoreCase(tag)) {
					// Converts the text with NumberUtils.parseInt. If the tag is absent, the field
					// keeps its default of 0.
					result.mCancelTimes = NumberUtils.parseInt(XmlUtil.readTextAfterTag(parser, tag));
				} else if ("downloadtimes".equalsIgnoreCase(tag)) {
					result.mDownloadTimes = NumberUtils.parseInt(XmlUtil.readTextAfterTag(parser, tag));
				} 
			}

			// Leaves once the result element closes, so later sibling content is not read.
			if (eventType == XmlPullParser.END_TAG
					&& "result".equalsIgnoreCase(tag))
				break;
			eventType = parser.next();
		}
		return result;
	}

}
