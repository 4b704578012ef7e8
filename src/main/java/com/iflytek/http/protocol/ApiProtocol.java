/*
 * Builds a CachedTask for one module's API. Its name is module/requestName, its reply is read as
 * gzipped JSON, and its URL gets the API version and the protocol's encoded parameters appended.
 */
package com.iflytek.http.protocol;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;

/**
 * A protocol of the server's module API: request {@code module/requestName} (version
 * {@code apiVersion}) whose parameters go in the URL; its reply is gzipped JSON.
 */
public abstract class ApiProtocol extends ConfigurableProtocol {

    protected String module;

    protected int apiVersion;

    protected abstract ProtocolParams getParams();

    @Override
    public BaseRequest createRequest() {
        ProtocolParams params = getParams();
        String query = params == null ? "" : new BusinessLogicalProtocol().encodeUrlParams(null, params, null);
        return new CachedTask(module + "/" + requestName, createParser(), true) {
            @Override
            protected String buildUrl(BaseProtocol request, String requestName, boolean is_security, boolean is_jsonformat) {
                // E.g. module ring, requestName list, apiVersion 2: the URL built for ring/list,
                // plus &apiv=2, plus the encoded parameters.
                return super.buildUrl(request, requestName, is_security, is_jsonformat) + "&apiv=" + apiVersion + query;
            }
        };
    }
}
