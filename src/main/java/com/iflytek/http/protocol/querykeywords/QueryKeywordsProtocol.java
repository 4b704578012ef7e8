/*
 * Defines the "queryhotkeywords" paged request, whose reply is parsed into a list of keywords.
 */
package com.iflytek.http.protocol.querykeywords;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.http.protocol.PagedRequest;

public class QueryKeywordsProtocol extends PagedRequest{
	public QueryKeywordsProtocol(){
		super();
		requestName="queryhotkeywords";
		type=159;
	}

	@Override
	public BaseRequest createRequest() {
		// The response is parsed by KeywordsXmlParser inside a CachedTask built with the request
		// name.
		return new CachedTask(requestName,new KeywordsXmlParser());
	}

	@Override
	public String buildPayload() {
		// The payload holds only the paging parameters, encoded by BusinessLogicalProtocol.
		ProtocolParams params = new ProtocolParams();
		addPagingParams(params);
		BusinessLogicalProtocol blp = new BusinessLogicalProtocol();
		return blp.build(params);
	}
}
