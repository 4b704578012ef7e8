/*
 * Builds a request that records a download count for one app id. The only payload parameter is
 * appid, and the reply is read by the generic XmlResultParser.
 */
package com.iflytek.http.protocol.updateAppDownloadTimes;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.http.protocol.XmlResultParser;

/**
 * 记录次数协议
 *
 */
public class UpdateAppDownloadTimesProtocol extends BaseProtocol
{

	private String appId;


	public UpdateAppDownloadTimesProtocol(String strAppId)
	{
		this.appId = strAppId;
		requestName = "updateappdownloadtimes";
		// Sets the protocol type code for this request.
		type = 166;

	}

	@Override
	public BaseRequest createRequest()
	{
		return new CachedTask(this.requestName, new XmlResultParser());
	}

	@Override
	public String buildPayload()
	{
		// A null appId is passed to addStringParam as it is.
		ProtocolParams params = new ProtocolParams();
		params.addStringParam("appid", appId);

		return new BusinessLogicalProtocol().build(params);
	}

}
