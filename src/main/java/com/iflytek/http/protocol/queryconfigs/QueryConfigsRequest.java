/*
 * Builds the paged request for the client configuration table. Its payload sends a fixed "type" of
 * "0" with the current page id and page number. Its CachedTask uses a QueryConfigsParser, which
 * also hands the parsed configs to the application and to a lasting cache.
 */
package com.iflytek.http.protocol.queryconfigs;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.http.protocol.PagedRequest;
import com.iflytek.http.protocol.XmlResultParser;
import com.iflytek.utility.NumberUtils;

/**
 * 查询配置表的请求
 * 
 */
public class QueryConfigsRequest  extends PagedRequest{

	public QueryConfigsRequest() {
		super();
		requestName ="q_cfgs";
		type =245;
	}

	@Override
	public BaseRequest createRequest() {
		return new CachedTask(requestName, createParser(), true);
	}

	@Override
	public XmlResultParser createParser() {
		return new QueryConfigsParser();
	}

	@Override
	public String buildPayload(){
		ProtocolParams  params =new ProtocolParams();
		params.addStringParam("type", "0");
		BusinessLogicalProtocol protocol = new BusinessLogicalProtocol();
		// The page string from PagedRequest is converted to an int here, the same way
		// QueryColumnResRequest does it.
		return protocol.build(params, "qpm", this.getPageId(),NumberUtils.parseInt(this.getPage()), null);
	}
}
