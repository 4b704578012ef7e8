/*
 * Builds the paged request for the resources under one column. The constructor fixes the request
 * name and type and keeps the column id. buildPayload sends that id as the "id" parameter together
 * with the current page id and page number. Both createRequest and createParser use a
 * QueryColumnResParser to read the reply.
 */
package com.iflytek.http.protocol.querycolumnres;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.http.protocol.PagedRequest;
import com.iflytek.http.protocol.XmlResultParser;
import com.iflytek.utility.NumberUtils;

/**
 * 查询栏目下的列表
 * 
 */
public class QueryColumnResRequest extends PagedRequest{

	private String queryId;//栏目id
	/** 
	 * @param queryId 栏目的id
	 */
	public QueryColumnResRequest(String queryId) {
		super();
		// The same request name is passed to the CachedTask built in createRequest().
		requestName ="q_col_res";
		type =243;
	
		this.queryId = queryId;
	}

	@Override
	public BaseRequest createRequest() {
		// The true flag is passed the same way in QueryConfigsRequest.createRequest.
		return new CachedTask(requestName,new QueryColumnResParser(),true);
	}

	@Override
	public XmlResultParser createParser() {
		return new QueryColumnResParser();
	}

	@Override
	public String buildPayload(){
		ProtocolParams  params =new ProtocolParams();
		params.addStringParam("id", queryId);
		BusinessLogicalProtocol protocol = new BusinessLogicalProtocol();
		// Paging state is read from PagedRequest when this runs, so the page must be set before
		// the payload is built.
		return protocol.build(params, "qpm", this.getPageId(),NumberUtils.parseInt(this.getPage()), null);
	}
}
