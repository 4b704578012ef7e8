/*
 * Describes the category list request. The constructor stores the per-category item count,
 * createParser supplies QueryCategoryListParser, and buildPayload packs that count together with
 * the paging values.
 */
package com.iflytek.http.protocol.querycategorylist;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.PagedRequest;
import com.iflytek.http.protocol.XmlResultParser;
import com.iflytek.utility.NumberUtils;
import com.iflytek.utility.StringUtils;

/**
 * 查询类别推荐列表请求
 */
public class QueryCategoryListRequest extends PagedRequest
{
    /**
     * @param subnum 每个分类列表个数
     */
    public QueryCategoryListRequest(int subnum)
    {
        this.requestName = "q_cat_list";
        // The request name and id are request settings that BaseRequest consumes; their values are kept as
        // given.
        this.type = 241;
        // Stored as text because buildPayload sends it as a string parameter.
        subNum = String.valueOf(subnum);
    }
    
    @Override
    public BaseRequest createRequest()
    {
        return null;
    }

    @Override
	public XmlResultParser createParser()
    {
        return new QueryCategoryListParser();
    }
    
    @Override
	public String buildPayload()
    {
        ProtocolParams params = new ProtocolParams();
        params.addStringParam("subnum", subNum);
        
        BusinessLogicalProtocol blp = new BusinessLogicalProtocol();
        
        // 组织分页结果查询参数
        Integer pageSize = null;
        // A blank page size stays null and a blank page becomes 0, and both are handed to build in
        // that form.
        if(!StringUtils.isBlank(getPageSize()))
        {
        	pageSize = NumberUtils.parseInt(getPageSize());
        }
        int startPage = 0;
        if(!StringUtils.isBlank(getPage()))
        {
        	startPage = NumberUtils.parseInt(getPage());
        }
        // The paging values go to build as separate arguments beside the params, together with the
        // qpm name and the page id.
        return blp.build(params, "qpm", getPageId(), startPage, pageSize);
    }
    
    private String subNum;
}
