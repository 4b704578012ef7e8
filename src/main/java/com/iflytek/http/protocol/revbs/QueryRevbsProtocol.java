/*
 * Describes the paged custom-voice query request. It sets the request name and type code, and
 * builds its payload from the paging state kept by PagedRequest, while replies are parsed by
 * QueryRevbsResponseParser.
 */
package com.iflytek.http.protocol.revbs;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.PagedRequest;
import com.iflytek.http.protocol.XmlResultParser;
import com.iflytek.utility.NumberUtils;

/**
 * 自定义声音查询协议
 * 
 */
public class QueryRevbsProtocol extends PagedRequest
{

    public QueryRevbsProtocol()
    {
        requestName = "q_revbs";
        type = 249;
    }

    @Override
    public BaseRequest createRequest()
    {
        return null;
    }

    @Override
    public XmlResultParser createParser()
    {
        return new QueryRevbsResponseParser();
    }

    @Override
    public String buildPayload()
    {
        BusinessLogicalProtocol blp = new BusinessLogicalProtocol();
        // No parameter object is passed; only the page id and the page number, converted from its
        // string form to an int, go into the payload.
        return blp.build(null, "qpm", getPageId(), NumberUtils.parseInt(getPage()), null);
    }

}
