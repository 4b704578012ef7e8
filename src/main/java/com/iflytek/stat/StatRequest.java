/*
 * Sends statistic bytes to a fixed URL. buildUrl ignores its arguments and returns the
 * constructor's URL, createClient wraps the payload in a StatUploadTask, and handleResponse turns
 * that task's HTTP status into a BaseResult for handleResult.
 */
package com.iflytek.stat;

import android.content.Context;

import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.BaseResult;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;

public class StatRequest extends BaseRequest {
    String url;

    public StatRequest(String url) {
        super();
        this.url = url;
    }

    /**
     * No body is parsed; the outcome is decided from the status code in handleResponse.
     */
    @Override
    protected BaseResult parseResponse(ByteArrayOutputStream outputstream) {

        return null;
    }

    @Override
    protected String buildUrl(BaseProtocol protocol, String type, boolean pvFlag, boolean hex) {

        return url;
    }

    @Override
    protected void createClient(byte[] content, Context context) {
        client = new StatUploadTask(content, context);
    }

    @Override
    public void handleResponse() {
        BaseResult result = new BaseResult();
        // Only 200 counts as success; any other code, such as 204 or a redirect, reports failure.
        if (client.getResponseCode() == HttpURLConnection.HTTP_OK) {
            result.setStatus("success");

        } else {
            result.setStatus("failure");
        }
        handleResult(result);
    }

    @Override
    public long getTimeout() {
        return 0;
    }

}
