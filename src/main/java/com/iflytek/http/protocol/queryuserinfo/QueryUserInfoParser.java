/*
 * Reads a user info reply from an XML pull stream into a QueryUserInfoResult. Status, return code
 * and return description are read as text, while business info, account info and free tips are
 * read through their own parse methods. The loop ends at END_DOCUMENT or at the closing result
 * tag.
 */
package com.iflytek.http.protocol.queryuserinfo;

import activity.iflytek.com.commonlib.util.XmlUtil;

import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.XmlResultParser;
import com.iflytek.http.protocol.loadconfig.UserBusinessInfo;
import com.iflytek.http.protocol.querydymlist.AccountInfo;
import com.iflytek.http.protocol.takefreeusediyring.FreeTips;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QueryUserInfoParser extends XmlResultParser {

	@Override
	public BaseResult parseResult(XmlPullParser xpp) throws IOException,
			XmlPullParserException {

		QueryUserInfoResult result = new QueryUserInfoResult();

		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String strTagName = xpp.getName();

			switch (eventType) {
			case XmlPullParser.START_TAG:
				// Every tag name here is matched ignoring case; an element missing from the reply
				// leaves its object field in the result null.
				if ("status".equalsIgnoreCase(strTagName)) {
					String status = XmlUtil.readTextAfterTag(xpp, strTagName);
					result.setStatus(status);
				} else if ("returncode"
						.equalsIgnoreCase(strTagName)) {
					String returnCode = XmlUtil.readTextAfterTag(xpp,
							strTagName);
					result.setReturnCode(returnCode);
				} else if ("returndesc"
						.equalsIgnoreCase(strTagName)) {
					String returnDesc = XmlUtil.readTextAfterTag(xpp,
							strTagName);
					result.setReturnDesc(returnDesc);						
				} else if ("userbussnessinfo".equalsIgnoreCase(strTagName)) {
					// UserBusinessInfo.parse takes only the parser, unlike AccountInfo and
					// FreeTips, which are also given the tag name.
					UserBusinessInfo business = UserBusinessInfo.parse(xpp);
					result.setUserBussnessInfo(business);	
				} else if ("accountinfo".equalsIgnoreCase(strTagName)) {
					AccountInfo account = AccountInfo.parse(xpp, strTagName);
					result.setAccountInfo(account);
				} else if("freetips".equalsIgnoreCase(strTagName)) {
					FreeTips freeTips = FreeTips.parse(xpp, strTagName);
					result.setFreeTips(freeTips);					
				}
				break;
			}

			// Ending on the closing result tag leaves any later content in the stream unread.
			if ((eventType == XmlPullParser.END_TAG) && 
				("result".equalsIgnoreCase(strTagName))) {
				break;
			}

			eventType = xpp.next();
		}
		
		return result;
	}

}
