/*
 * Builds the request for one page of a user's like list. The constructor stores the user id, list
 * type and ring type. buildPayload sends them together with the inherited page, page size and page
 * id, and the reply goes to a CachedTask that parses it with QueryUserActivityParser.
 */
package com.iflytek.http.protocol.querylikelist;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.http.protocol.PagedRequest;
import com.iflytek.http.protocol.queryuseractivity.QueryUserActivityParser;

public class QueryLikeListProtocol extends PagedRequest {
	
	private String userId;
	private String type;
	private String ringType;

	public QueryLikeListProtocol(String userId, String type, String ringType){
		
		this.userId 	= userId;
		this.type 		= type;
		this.ringType   = ringType;
		// The String field named type hides the inherited numeric one, so super.type is the only
		// way to set request code 132 here.
		super.type = 132;
		requestName = "querylikelist";
	}

	@Override
	public BaseRequest createRequest() {
		return new CachedTask(requestName, new QueryUserActivityParser());
	}

	@Override
	public String buildPayload() {
		ProtocolParams param = new ProtocolParams();
		param.addStringParam("userid", userId);
		param.addStringParam("type", type);
		param.addStringParam("page", getPage());
		param.addStringParam("pagesize", getPageSize());
		param.addStringParam("pgid", getPageId());
		param.addStringParam("ringtype", ringType);
		return new BusinessLogicalProtocol().build(param);
	}
	
	
}
