/*
 * Describes the task status query: request name "querytaskstatus", type 156, and a payload holding
 * only the caller string. Its request is a CachedTask built from the request name and paired with
 * QueryTaskStatusParser to read the reply.
 */
package com.iflytek.http.protocol.querytaskstatus;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;

public class QueryTaskStatusRequest extends BaseProtocol {
	
	private String caller;
	
	public QueryTaskStatusRequest(String caller) {
		this.requestName = "querytaskstatus";
		this.type = 156;
		this.caller = caller;
	}
	
	@Override
	public BaseRequest createRequest() {
		return new CachedTask(this.requestName, new QueryTaskStatusParser());
	}
	
	@Override
	public String buildPayload() {
		ProtocolParams protocolParams = new ProtocolParams();
		protocolParams.addStringParam("caller", this.caller);
		
		BusinessLogicalProtocol businessLogicalProtocol = new BusinessLogicalProtocol();
		return businessLogicalProtocol.build(protocolParams);
	}
}
