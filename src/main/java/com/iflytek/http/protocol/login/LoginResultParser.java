/*
 * Walks a login reply with a pull parser, copying the status, return code and description into a
 * LoginResult. It hands the userinfo, accountinfo and freetips elements to their own parse
 * methods. It stops at the closing result tag, or at the end of the document if that tag never
 * appears, and skips any tag it does not know.
 */
package com.iflytek.http.protocol.login;

import activity.iflytek.com.commonlib.util.XmlUtil;

import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.XmlResultParser;
import com.iflytek.http.protocol.loadconfig.UserBusinessInfo;
import com.iflytek.http.protocol.querydymlist.AccountInfo;
import com.iflytek.http.protocol.takefreeusediyring.FreeTips;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LoginResultParser extends XmlResultParser {

	@Override
	protected BaseResult parseResult(XmlPullParser parser)
			throws IOException, XmlPullParserException {

		String tagName;

		LoginResult result = new LoginResult();

		int eventType = parser.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			// The name is read before the switch; for text and other non-tag events it is null,
			// which none of the string comparisons match.
			tagName = parser.getName();
			switch (eventType) {
			case XmlPullParser.START_TAG:
				// The three status tags are matched case-sensitively, while the nested elements
				// and the closing result tag are matched ignoring case.
				if ("status".equals(tagName)) {
					result.setStatus(XmlUtil.readTextAfterTag(parser,
							"status"));
				} else if ("returncode".equals(tagName)) {
					result.setReturnCode(XmlUtil.readTextAfterTag(parser, "returncode"));
				} else if ("returndesc".equals(tagName)) {
					result.setReturnDesc(XmlUtil.readTextAfterTag(parser, "returndesc"));
				} else if ("userinfo".equalsIgnoreCase(tagName)){
					UserBusinessInfo userInfo = UserBusinessInfo.parse(parser);
					result.setUserBussnessInfo(userInfo);
				} else if ("accountinfo".equalsIgnoreCase(tagName)){
					AccountInfo accountInfo = AccountInfo.parse(parser, tagName);
					result.setAccountInfo(accountInfo);
				} else if ("freetips".equalsIgnoreCase(tagName)){
					FreeTips freeTips = FreeTips.parse(parser, tagName);
					result.setFreeTips(freeTips);
				}
				break;
			case XmlPullParser.END_TAG:
				// Returning here ends parsing at the closing result tag without reading any
				// content that follows it.
				if ("result".equalsIgnoreCase(tagName)) {
					return result;
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		return result;
	}
}
