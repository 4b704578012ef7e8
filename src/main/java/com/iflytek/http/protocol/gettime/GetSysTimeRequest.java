/*
 * Sends the system-time request and turns the raw response bytes into a result by handing them to
 * GetSysTimeResultParser, while the URL comes from the app session.
 */
package com.iflytek.http.protocol.gettime;

import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.ui.AppSession;
import com.iflytek.utility.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class GetSysTimeRequest extends BaseRequest
{
	@Override
	protected BaseResult parseResponse(ByteArrayOutputStream response) 
	{
		// Stays null when parsing throws, so callers get null rather than an exception for a
		// malformed response.
		BaseResult result = null;
		try 
		{
			result = new GetSysTimeResultParser().parse(response);
		} catch (XmlPullParserException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	@Override
	protected String buildUrl(BaseProtocol protocol, String requestName, boolean is_security, boolean is_jsonformat)
	{
		// The URL is built only from the request name and the two flags.
		String url = AppSession.getInstance().buildRequestUrl(requestName, is_security, is_jsonformat);
		// Logs the built URL at error level on every call.
		Logger.error("********url**********",url);
		return url;
	}

}
