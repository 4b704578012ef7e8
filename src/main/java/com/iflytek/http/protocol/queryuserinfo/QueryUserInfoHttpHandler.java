/*
 * Turns the raw user info response bytes into a result with QueryUserInfoParser, and builds the
 * request URL through the shared AppSession.
 */
package com.iflytek.http.protocol.queryuserinfo;

import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.ui.AppSession;
import com.iflytek.utility.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class QueryUserInfoHttpHandler extends BaseRequest {

	@Override
	protected BaseResult parseResponse(ByteArrayOutputStream ostream) {
		// Parse errors are printed and not rethrown, so callers get null instead of an exception.
		BaseResult result = null;
		try {
			result = new QueryUserInfoParser().parse(ostream);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	protected String buildUrl(BaseProtocol protocol, String requestName,
			boolean is_security, boolean is_jsonformat) {
		// The URL comes from AppSession using the request name and the security and JSON flags,
		// and it is logged before it is returned.
		String url = AppSession.getInstance().buildRequestUrl(requestName, is_security, is_jsonformat);
		Logger.error("********url**********", url);
		return url;
	}
}
