/*
 * Request task for the login call: it builds the URL from the app session's request settings and
 * turns the XML reply into a LoginResult through LoginResultParser.
 */
package com.iflytek.http.protocol.login;

import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.ui.AppSession;
import com.iflytek.utility.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class LoginHttpTask extends BaseRequest {

	@Override
	protected BaseResult parseResponse(ByteArrayOutputStream output) {
		try {
			return new LoginResultParser().parse(output);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only after a parse exception has been printed, so a malformed or unreadable
		// reply yields null instead of an exception.
		return null;
	}

	@Override
	protected String buildUrl(BaseProtocol protocol, String requestName,
			boolean is_security, boolean is_jsonformat) {
		String url = AppSession.getInstance().buildRequestUrl(requestName, is_security, is_jsonformat);
		Logger.error("******url******", url);
		return url;
	}

}
