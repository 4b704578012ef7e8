/*
 * Pages through the list of leaderboards: it sets the request name and type code, uses
 * RankTopResultParser both for the cached request and as the page parser, and builds a payload
 * that carries only paging values.
 */
package com.iflytek.http.protocol.rank;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.http.protocol.PagedRequest;
import com.iflytek.http.protocol.XmlResultParser;
import com.iflytek.utility.NumberUtils;
import com.iflytek.utility.StringUtils;

public class RankTopListProtocol extends PagedRequest {
    
    public RankTopListProtocol(){
        super();
        requestName = "q_top_list";
        this.type = 240;
    }
    
    @Override
    public BaseRequest createRequest () {
        return new CachedTask(requestName, new RankTopResultParser(), true);
    }
    
    @Override
    public XmlResultParser createParser () {
        return new RankTopResultParser();
    }

    @Override
    public String buildPayload () {
        BusinessLogicalProtocol protocol = new BusinessLogicalProtocol();
        // A blank page size is sent as null and a blank page as 0; otherwise both pass through
        // NumberUtils.parseInt, so page "2" with size "20" gives pageBegin 2 and pageSize 20.
        Integer pageSize = StringUtils.isBlank(getPageSize()) ? null
                : Integer.valueOf(NumberUtils.parseInt(getPageSize()));
        int pageBegin = StringUtils.isBlank(getPage()) ? 0
                : NumberUtils.parseInt(getPage());
        return protocol.build(null, "qpm",
                getPageId(),
                pageBegin, pageSize);
    }
}
