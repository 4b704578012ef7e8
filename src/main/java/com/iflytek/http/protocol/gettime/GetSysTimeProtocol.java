/*
 * Describes the system-time request: it names the request, sets its type code, hands out a
 * GetSysTimeRequest to carry it and builds a payload with no parameters.
 */
package com.iflytek.http.protocol.gettime;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseRequest;

/**
 * 获取系统时钟协议
 */
public class GetSysTimeProtocol extends BaseProtocol
{
	@Override
	public BaseRequest createRequest()
	{
        return new GetSysTimeRequest();
	}
	
	public GetSysTimeProtocol()
	{
		requestName = "getsystemtime";
		type=114;
	}
	@Override
	public String buildPayload() 
	{
        // The params object stays empty, so the payload holds no arguments.
        ProtocolParams params = new ProtocolParams();
        
		return new BusinessLogicalProtocol().build(params);
	}
}
