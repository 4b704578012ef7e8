/*
 * Builds the querysplashimages request, type 143, with no business parameters. Its response is
 * parsed by SplashImagesParser through a CachedTask.
 */
package com.iflytek.http.protocol.querysplashimages;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;

/**
 * 查询闪屏图片协议
 * 
 */
public class SplashImagesProtocol extends BaseProtocol
{
	public SplashImagesProtocol()
	{
		requestName = "querysplashimages";
		type = 143;
	}

	@Override
	public BaseRequest createRequest()
	{
		return new CachedTask(requestName, new SplashImagesParser());
	}

	@Override
	public String buildPayload()
	{
		// The parameter set is empty, so only the request name and type distinguish this request.
		ProtocolParams payload = new ProtocolParams();
		BusinessLogicalProtocol ble = new BusinessLogicalProtocol();
		return ble.build(payload);
	}
}
