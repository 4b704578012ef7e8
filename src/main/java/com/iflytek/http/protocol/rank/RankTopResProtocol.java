/*
 * Requests the resources of one leaderboard, page by page, for the id given at construction. It
 * differs from RankTopListProtocol only in its request name and type code, its
 * RankTopResResultParser, and the id parameter added to the payload.
 */
package com.iflytek.http.protocol.rank;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.http.protocol.PagedRequest;
import com.iflytek.http.protocol.XmlResultParser;
import com.iflytek.utility.NumberUtils;
import com.iflytek.utility.StringUtils;

public class RankTopResProtocol extends PagedRequest {
    /**
     * 排行榜id
     */
    private String id;
    
    public RankTopResProtocol(String id){
        super();
        requestName = "q_top_res";
        this.type = 244;
        this.id = id;
    }
    
    @Override
    public BaseRequest createRequest () {
        return new CachedTask(requestName, new RankTopResResultParser(), true);
    }
    
    @Override
    public XmlResultParser createParser () {
        return new RankTopResResultParser();
    }

    @Override
    public String buildPayload () {
        BusinessLogicalProtocol protocol = new BusinessLogicalProtocol();
        ProtocolParams params = new ProtocolParams();
        params.addStringParam("id", id);
        // Paging follows the leaderboard-list rules: a blank size becomes null and a blank page
        // becomes 0, while the id travels in params beside the qpm values.
        Integer pageSize = StringUtils.isBlank(getPageSize()) ? null
                : Integer.valueOf(NumberUtils.parseInt(getPageSize()));
        int pageBegin = StringUtils.isBlank(getPage()) ? 0
                : NumberUtils.parseInt(getPage());
        return protocol.build(params,
                "qpm", getPageId(),
                pageBegin, pageSize);
    }
}
