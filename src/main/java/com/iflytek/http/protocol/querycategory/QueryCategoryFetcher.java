/*
 * Turns a category query response body into a QueryCategoryResult that also keeps the raw XML
 * text, and builds the request URL from the app session.
 */
package com.iflytek.http.protocol.querycategory;

import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.ui.AppSession;
import com.iflytek.utility.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class QueryCategoryFetcher extends BaseRequest {

	@Override
	protected BaseResult parseResponse(ByteArrayOutputStream output) {

		BaseResult result = null;
		try {
			// On XmlPullParserException or IOException the stack trace is printed and null is
			// returned. The cast below expects the parser to yield a QueryCategoryResult.
			result = new QueryCategoryResultParser().parse(output);
			// Decoded with the platform default charset; toXml later returns this text.
			String xml = new String(output.toByteArray());
			((QueryCategoryResult) result).setXml(xml);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected String buildUrl(BaseProtocol request, String requestName, boolean is_security, boolean is_jsonformat) {
		final String url = AppSession.getInstance().buildRequestUrl(requestName, is_security, is_jsonformat);
		Logger.error("****url****", url);
		return url;
	}
}
