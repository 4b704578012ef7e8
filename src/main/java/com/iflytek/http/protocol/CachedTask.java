/*
 * General BaseRequest that stores a request name, a parser, a JSON flag and a timeout. With them
 * it overrides the base's URL building, reply parsing and JSON flag, and leaves everything else to
 * BaseRequest.
 */
package com.iflytek.http.protocol;

import android.content.Context;

import com.iflytek.ui.AppSession;

import java.io.ByteArrayOutputStream;

/**
 * The common handler: sends to the URL of its request name and reads the reply with its parser,
 * as gzipped JSON when {@code json} is set.
 */
public class CachedTask extends BaseRequest {

    private final String name;

    private final XmlResultParser parser;

    private final boolean json;

    private final long timeout;

    public CachedTask(String name, XmlResultParser parser) {
        this(name, parser, false);
    }

    public CachedTask(String name, XmlResultParser parser, boolean json) {
        // The timeout is -1 unless the four-argument constructor gives one.
        this(name, parser, json, -1);
    }

    public CachedTask(String name, XmlResultParser parser, boolean json, long timeout) {
        this.name = name;
        this.parser = parser;
        this.json = json;
        this.timeout = timeout;
    }

    @Override
    public void execute(BaseProtocol request, HttpRequestListener l, byte[] requestBytes, String requestName,
            Context context, boolean is_security, boolean is_jsonformat) {
        // Passes its own json flag in place of the caller's is_jsonformat, so the flag given at
        // construction decides the reply format.
        super.execute(request, l, requestBytes, requestName, context, is_security, json);
    }

    @Override
    protected BaseResult parseResponse(ByteArrayOutputStream data) {
        try {
            return parser.parse(data);
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse error gives a null result instead of an exception.
            return null;
        }
    }

    @Override
    protected String buildUrl(BaseProtocol request, String requestName, boolean is_security, boolean is_jsonformat) {
        // The request and requestName arguments are ignored; the stored name alone picks the URL.
        return AppSession.getInstance().buildRequestUrl(name, is_security, is_jsonformat);
    }

    @Override
    public long getTimeout() {
        return timeout;
    }
}
