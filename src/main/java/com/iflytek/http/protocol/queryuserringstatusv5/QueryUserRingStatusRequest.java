/*
 * Describes the q_ringanddiystatus request for one phone number and query type. The payload wraps
 * both values under qparam, and replies are parsed into a ring-status result.
 */
package com.iflytek.http.protocol.queryuserringstatusv5;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.http.protocol.XmlResultParser;
import com.iflytek.http.protocol.ConfigurableProtocol;

public class QueryUserRingStatusRequest extends ConfigurableProtocol
{
	private String phoneNumber;
	private String queryType;
	public QueryUserRingStatusRequest(String phoneNumber, String queryType){
		requestName = "q_ringanddiystatus";
		type = 234;
		this.phoneNumber = phoneNumber;
		this.queryType = queryType;
	}

	@Override
	public BaseRequest createRequest()
	{
		// The parser comes from createParser rather than being built inline, so the parser type is
		// chosen in one place.
		return new CachedTask(requestName, createParser(), true);
	}

	@Override
	public XmlResultParser createParser()
	{
		return new QueryUserRingStatusResultParser();
	}

	@Override
	public String buildPayload()
	{
		ProtocolParams params = new ProtocolParams();
		params.addStringParam("phoneno", phoneNumber);
		// phoneno and qtype are added in that order and passed on exactly as the constructor
		// received them.
		params.addStringParam("qtype", queryType);
		return new BusinessLogicalProtocol().build(params, "qparam");
	}
}
