package com.iflytek.http.protocol.querysyspushmsg;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.ConfigurableProtocol;
import com.iflytek.http.protocol.BaseResultParser;

public class QuerySysPushMsgRequest extends ConfigurableProtocol {
	public String businessName;
	public int businessCode;
	
	/**
	 * businesscode is stored in businessName and actiontype in businessCode. Both go into the
	 * payload unchanged.
	 */
	public QuerySysPushMsgRequest(String businesscode, int actiontype) {
		this.requestName = "querysyspushmsg";
		this.type = 204;
		this.businessName = businesscode;
		this.businessCode = actiontype;
	}

	@Override
	public BaseResultParser createParser() {
		return new QuerySysPushMsgParser();
	}

	@Override
	public String buildPayload() {
		ProtocolParams params = new ProtocolParams();
		params.addStringParam("businesscode", businessName);
		params.addIntParam("actiontype", businessCode);
		return new BusinessLogicalProtocol().build(params);
	}
}
