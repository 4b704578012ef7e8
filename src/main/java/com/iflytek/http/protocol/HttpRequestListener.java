/*
 * Callback passed to BaseRequest.execute; an error also carries the URL of the request.
 */
package com.iflytek.http.protocol;

/**
 * Receives the parsed reply of a request (type = the protocol's id) or its error.
 */
public interface HttpRequestListener {

    void onHttpRequestCompleted(BaseResult result, int type);

    void onHttpRequestError(int errorCode, int type, String url);
}
