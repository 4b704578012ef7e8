/*
 * Describes the "q_import" request in the "upgrade" module. It sends no payload, passes its values
 * as request parameters, and hands the reply to QueryImportJsonParser.
 */
package com.iflytek.http.protocol.queryimports;

import com.iflytek.AppConfig;
import com.iflytek.ui.AppSession;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.ApiProtocol;
import com.iflytek.http.protocol.XmlResultParser;
import com.iflytek.http.protocol.loadconfig.ConfigInfo;
import com.iflytek.http.protocol.querydymlist.AccountInfo;

public class QueryImportProtocol extends ApiProtocol{

	public QueryImportProtocol() {
		super();
		requestName = "q_import";
		module = "upgrade";
		type = 315;
		apiVersion = 0;
	}

	@Override
	public XmlResultParser createParser() {
		return new QueryImportJsonParser();
	}
	
	@Override
	public String buildPayload() {
		return null;
	}


	@Override
	protected ProtocolParams getParams() {
		ProtocolParams params = new ProtocolParams();
		params.addStringParam("v", AppSession.getInstance().getVersion());// ": 应用客户端版本",
		params.addStringParam("cn", AppConfig.CHANNEL);// ": "厂商渠道",
		params.addStringParam("pi", "001");// ": "应用ID",
		params.addStringParam("an", AppConfig.APP_NAME);// ": "软件名称",
		params.addStringParam("di", AppSession.getInstance().getDeviceId());// ": "设备号",
		ConfigInfo ci = AppSession.getInstance().getConfigInfo();
		if(ci!=null){
			params.addStringParam("phone", ci.getCaller());// ": "手机号",
			params.addStringParam("p", ci.getCallerProvince());// ": "省份",
			params.addStringParam("ct", null);//城市
			AccountInfo accountInfo = ci.getAccountInfo();
			if(accountInfo!=null){
				params.addStringParam("tt", accountInfo.mOptType+"");
			}
			
		}
		return params;
	}

}
