/*
 * Static entry point: it builds a protocol's request, encodes the payload as UTF-8, runs the
 * request and returns it.
 */
package com.iflytek.http.protocol;

import android.content.Context;

import java.nio.charset.StandardCharsets;

/**
 * Sends a protocol's payload through the handler it creates, to the URL built from its request
 * name; the handler reports to the listener.
 */
public final class RequestExecutor {

    private RequestExecutor() {
    }

    public static BaseRequest execute(BaseProtocol protocol, HttpRequestListener listener, String payload, Context context) {
        BaseRequest request = protocol.createRequest();
        // A null payload sends no body.
        byte[] body = payload == null ? null : payload.getBytes(StandardCharsets.UTF_8);
        // Security is always off here. CachedTask replaces the compression flag with its own json
        // flag.
        request.execute(protocol, listener, body, protocol.getRequestName(), context, false,
                protocol.isCompressionSupported());
        return request;
    }
}
