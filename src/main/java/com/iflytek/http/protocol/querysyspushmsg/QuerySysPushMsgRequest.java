/*
 * Describes the system push message query. It names the request "querysyspushmsg" with type 204,
 * supplies QuerySysPushMsgParser to read the reply, and builds the payload from a business code
 * and an action type.
 */
package com.iflytek.http.protocol.querysyspushmsg;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.ConfigurableProtocol;
import com.iflytek.http.protocol.BaseResultParser;

public class QuerySysPushMsgRequest extends ConfigurableProtocol {
	public String businessCode;
	public int actionType;
	
	/**
	 * Both values go into the payload unchanged.
	 */
	public QuerySysPushMsgRequest(String businessCode, int actionType) {
		this.requestName = "querysyspushmsg";
		this.type = 204;
		this.businessCode = businessCode;
		this.actionType = actionType;
	}

	@Override
	public BaseResultParser createParser() {
		return new QuerySysPushMsgParser();
	}

	@Override
	public String buildPayload() {
		// The payload carries exactly two parameters: businesscode as text and actiontype as an
		// int.
		ProtocolParams params = new ProtocolParams();
		params.addStringParam("businesscode", businessCode);
		params.addIntParam("actiontype", actionType);
		return new BusinessLogicalProtocol().build(params);
	}
}
