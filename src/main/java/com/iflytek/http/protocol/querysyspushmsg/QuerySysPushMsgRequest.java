package com.iflytek.http.protocol.querysyspushmsg;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.http.protocol.BaseHttpRequest;
import com.iflytek.http.protocol.BaseResultParser;

public class QuerySysPushMsgRequest extends BaseHttpRequest {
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
	protected BaseResultParser createParser() {
		return new QuerySysPushMsgParser();
	}

	@Override
	public String buildPayload() {
		BusinessLogicalProtocol businessLogicalProtocol = new BusinessLogicalProtocol();
		return businessLogicalProtocol.buildBusinessParams(null, businessName, businessCode, null);
	}
}
