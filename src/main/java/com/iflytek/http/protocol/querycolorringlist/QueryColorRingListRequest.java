package com.iflytek.http.protocol.querycolorringlist;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.http.protocol.PagedRequest;
import com.iflytek.http.protocol.queryuseractivity.QueryUserActivityParser;

/**
 * 查询彩铃列表请求
 */
public class QueryColorRingListRequest extends PagedRequest
{
    /**
     * The type argument is sent as the "type" parameter, and the ringType argument as
     * "ringtype". The "pgid" parameter comes from getPageId().
     */
    public QueryColorRingListRequest(String userid, String type, String ringType)
    {
        this.userId = userid;
        this.type = type;
        this.ringType = ringType;
        super.type = 137;
        this.requestName = "querycolorringlist";
    }
    
    @Override
    public BaseRequest createRequest()
    {
        // Sent under the request name and parsed with QueryUserActivityParser.
        return new CachedTask(requestName,new QueryUserActivityParser());
    }
    
    @Override
    public String buildPayload()
    {
        // Unlike the category request, paging fields go out as plain string parameters.
        ProtocolParams params = new ProtocolParams();
        params.addStringParam("page", getPage());
        params.addStringParam("pgid", getPageId());
        params.addStringParam("pagesize", getPageSize());
        params.addStringParam("userid", userId);
        params.addStringParam("type", type);
        params.addStringParam("ringtype", ringType);
        
        BusinessLogicalProtocol protocol = new BusinessLogicalProtocol();
        return protocol.build(params);
    }

	private String userId;
	private String type;
	private String ringType;
}
