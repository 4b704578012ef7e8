/*
 * Describes the paged application-list request: its name and type, a cached task that parses
 * replies with QueryAppListParser, and a payload carrying only paging parameters.
 */
package com.iflytek.http.protocol.queryapplist;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.http.protocol.PagedRequest;

public class QueryAppListProtocol extends PagedRequest {

    public QueryAppListProtocol() {
        requestName = "queryapplist";
        type = 163;
    }

    @Override
    public BaseRequest createRequest() {
        return new CachedTask(requestName, new QueryAppListParser());
    }

    @Override
    public String buildPayload() {
        ProtocolParams params = new ProtocolParams();
        // Nothing else is added, so payloads differ between calls only in paging values.
        addPagingParams(params);

        return new BusinessLogicalProtocol().build(params);
    }
}
