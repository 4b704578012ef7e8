/*
 * Turns a ConfigurableProtocol into a Volley POST request. The type, payload and URL are fixed
 * when the request is created. The raw reply is decompressed when jsonResponse is set and parsed
 * on Volley's worker thread, and the listener gets either the result or null with hasError. The
 * request's tag is the protocol's type, so cancelAll with that type drops the pending requests of
 * that protocol.
 */
package com.iflytek.http.protocol;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.iflytek.ui.AppSession;
import com.iflytek.utility.GzipUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Sends a protocol through Volley: the request posts its payload to the URL of its request name,
 * is tagged with its id (for cancelAll) and hands the parsed reply to the listener.
 */
public final class RequestSender {

    public interface ResponseListener {
        void onVolleyResponse(BaseResult result, int requestId, boolean hasError);
    }

    private RequestSender() {
    }

    public static Request<BaseResult> createRequest(final ConfigurableProtocol protocol, final ResponseListener listener) {
        final int type = protocol.getType();
        final String payload = protocol.buildPayload();
        String url = AppSession.getInstance().buildRequestUrl(protocol.getRequestName(), false, protocol.jsonResponse);
        Request<BaseResult> request = new Request<BaseResult>(Request.Method.POST, url,
                error -> listener.onVolleyResponse(null, type, true)) {
            @Override
            protected Response<BaseResult> parseNetworkResponse(NetworkResponse response) {
                try {
                    ByteArrayOutputStream data = new ByteArrayOutputStream();
                    data.write(response.data);
                    BaseResult result = protocol.createParser().parse(protocol.jsonResponse ? GzipUtil.decompress(data) : data);
                    // With a null cache entry, Volley does not cache the reply.
                    return Response.success(result, null);
                } catch (Exception e) {
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            protected void deliverResponse(BaseResult result) {
                listener.onVolleyResponse(result, type, false);
            }

            @Override
            public String getBodyContentType() {
                // Declared as XML even when the reply is gzipped JSON.
                return "text/xml; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return payload == null ? null : payload.getBytes(StandardCharsets.UTF_8);
            }
        };
        request.setTag(type);
        return request;
    }
}
