/*
 * Requests one page of the latest ring list under request code 160. The payload holds only the
 * paging parameters, and RingResListParser reads the reply inside a CachedTask.
 */
package com.iflytek.http.protocol.querynewring;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.http.protocol.PagedRequest;
import com.iflytek.http.protocol.queryringreslist.RingResListParser;

/**
 * 最新彩铃列表协议。
 */
public class QueryNewRingProtocol extends PagedRequest {

	public QueryNewRingProtocol() {
		requestName = "querynewring";
		// No field here hides the inherited type, so a plain assignment sets the request code.
		type = 160;
	}
	
	@Override
	public BaseRequest createRequest() {
		return new CachedTask(requestName, new RingResListParser());
	}

	@Override
	public String buildPayload() {
		ProtocolParams param = new ProtocolParams();
		addPagingParams(param);
		return new BusinessLogicalProtocol().build(param);
	}
}
