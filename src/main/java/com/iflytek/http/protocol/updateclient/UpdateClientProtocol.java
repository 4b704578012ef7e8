/*
 * Builds the client update check request. The payload carries the downfrom value, and the reply is
 * parsed by CheckVersionResultParser, so the result is a CheckVersionResult.
 */
package com.iflytek.http.protocol.updateclient;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.http.protocol.update.CheckVersionResultParser;

public class UpdateClientProtocol extends BaseProtocol
{
	private String downFrom;
	
	public UpdateClientProtocol(String downFrom)
	{
		this.requestName = "updateclient";
		type = 164;
		this.downFrom = downFrom;
	}
	@Override
	public BaseRequest createRequest()
	{
		// The parser chosen here decides the result type, which is a CheckVersionResult.
		return new CachedTask(this.requestName, new CheckVersionResultParser());
	}

	@Override
	public String buildPayload()
	{
		ProtocolParams params=new ProtocolParams();
		params.addStringParam("downfrom", downFrom);
		
		BusinessLogicalProtocol bp=new BusinessLogicalProtocol();
		
		return bp.build(params);	
	}
}
