/*
 * Defines the queryvoicemodel request. Its payload is built from an empty parameter set, and the
 * reply is parsed by QueryVoiceModelResultParser inside a CachedTask.
 */
package com.iflytek.http.protocol.queryvoicemodel;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;

/**
 * 拉取变声包协议。
 */
public class QueryVoiceModelRequest extends BaseProtocol
{
	public QueryVoiceModelRequest()
	{
		requestName = "queryvoicemodel";
		type = 142;
	}
	
	@Override
	public BaseRequest createRequest()
	{
		return new CachedTask(requestName,new QueryVoiceModelResultParser());
	}

	@Override
	public String buildPayload()
	{
		ProtocolParams params = new ProtocolParams();
		return new BusinessLogicalProtocol().build(params);
	}
}
