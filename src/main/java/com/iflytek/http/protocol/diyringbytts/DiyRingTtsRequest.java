/*
 * A custom request for the text-to-speech ring call. It parses the reply with
 * DiyRingTtsResultParser, and it asks the app session for the URL, which it logs before returning
 * it.
 */
package com.iflytek.http.protocol.diyringbytts;

import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.ui.AppSession;
import com.iflytek.utility.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class DiyRingTtsRequest extends BaseRequest {

    @Override
    protected BaseResult parseResponse(ByteArrayOutputStream baos) {
        // A parse error or an I/O error is printed and swallowed, so callers receive null instead
        // of an exception and must check for it.
        BaseResult result = null;

        try {
            // A new parser is created for each response, so no parse state carries over between
            // calls.
            result = new DiyRingTtsResultParser().parse(baos);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected String buildUrl(BaseProtocol protocol, String requestName, boolean is_security, boolean is_jsonformat) {
        // The session's URL manager builds the URL from the request name and the two flags.
        String url = AppSession.getInstance().buildRequestUrl(requestName, is_security, is_jsonformat);//获取请求的url
        Logger.error("********url**********", url);
        return url;
    }
}
