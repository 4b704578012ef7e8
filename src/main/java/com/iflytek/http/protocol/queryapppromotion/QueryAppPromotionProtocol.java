/*
 * Describes the paged app-promotion request, which is cached and answered in JSON, and builds its
 * payload from the page id, page number and an optional page size.
 */
package com.iflytek.http.protocol.queryapppromotion;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.http.protocol.PagedRequest;
import com.iflytek.http.protocol.XmlResultParser;
import com.iflytek.utility.NumberUtils;
import com.iflytek.utility.StringUtils;

/**
 * 应用促销协议
 * 
 */
public class QueryAppPromotionProtocol extends PagedRequest {
    public QueryAppPromotionProtocol() {
        requestName = "q_app_prom"; 
        type = 250;
    }
    
    @Override
    public BaseRequest createRequest() {
        // Takes the parser from createParser, so the request gets the JSON parser below.
        return new CachedTask(requestName, createParser(), true);
    }
    
    @Override
    public XmlResultParser createParser() {
        // 该协议以JSON形式返回结果
        return new QueryAppPromotionParser();
    }

    @Override
    public String buildPayload() {
        BusinessLogicalProtocol blp = new BusinessLogicalProtocol();
        // A blank page size becomes null instead of a number, so build receives null in that case.
        Integer pageSize = StringUtils.isBlank(getPageSize()) ? null : NumberUtils.parseInt(getPageSize());
        // The page text is converted with NumberUtils.parseInt, and "qpm" is passed with a null first
        // argument.
        return blp.build(null, "qpm", getPageId(), NumberUtils.parseInt(getPage()), pageSize);
    }
}
