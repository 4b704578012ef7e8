/*
 * Reads a modifyuserinfo reply event by event, storing the status, return code and description. It
 * hands the userinfo and accountinfo elements to their own parsers. It returns at the closing
 * result tag, or at the end of the document if no such tag is found, and skips any other tag.
 */
package com.iflytek.http.protocol.modifyuserinfo;

import activity.iflytek.com.commonlib.util.XmlUtil;

import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.XmlResultParser;
import com.iflytek.http.protocol.loadconfig.UserInfo;
import com.iflytek.http.protocol.querydymlist.AccountInfo;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ModifyUserInfoResultParser extends XmlResultParser {

	@Override
	protected BaseResult parseResult(XmlPullParser parser)
			throws IOException, XmlPullParserException {

		String tagName;

		ModifyUserInfoResult result = new ModifyUserInfoResult();

		int eventType = parser.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			// For non-tag events getName gives null, which matches none of the string comparisons,
			// so those events fall through.
			tagName = parser.getName();
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if ("status".equals(tagName)) {
					result.setStatus(XmlUtil.readTextAfterTag(parser,
							"status"));
				} else if ("returncode".equals(tagName)) {
					result.setReturnCode(XmlUtil.readTextAfterTag(parser, "returncode"));
				} else if ("returndesc".equals(tagName)) {
					result.setReturnDesc(XmlUtil.readTextAfterTag(parser, "returndesc"));
				} else if ("userinfo".equalsIgnoreCase(tagName)) {
					result.setUserInfo(UserInfo.parseUserInfo(parser));
				} else if ("accountinfo".equalsIgnoreCase(tagName)){
					AccountInfo accountInfo = AccountInfo.parse(parser, tagName);
					result.setAccountInfo(accountInfo);
				}
				break;
			case XmlPullParser.END_TAG:
				if ("result".equalsIgnoreCase(tagName)) {
					return result;
				}
				break;
			default:
				break;
			}
			// Advancing after every event, including after a nested parser has returned, keeps the
			// loop moving toward END_DOCUMENT.
			eventType = parser.next();
		}
		return result;
	}
}
