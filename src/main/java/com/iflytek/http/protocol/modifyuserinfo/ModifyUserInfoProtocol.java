/*
 * Describes the request that changes a user's nickname, with type code 117. The setters collect
 * the user id, nickname and caller, buildPayload turns them into the body through
 * BusinessLogicalProtocol, and createRequest pairs the protocol with ModifyUserInfoHttpTask.
 */
package com.iflytek.http.protocol.modifyuserinfo;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseRequest;

public class ModifyUserInfoProtocol extends BaseProtocol {
	private String userId;
	private String nickname;
	private String caller;

	public ModifyUserInfoProtocol(){
		requestName = "modifyuserinfo";
		type = 117;
	}
	
	@Override
	public BaseRequest createRequest() {
		return new ModifyUserInfoHttpTask();
	}

	public void setUserId(String userId){
		this.userId = userId;
	}
	
	public void setNickname(String nickname){
		this.nickname = nickname;
	}
	
	/**
	 * The value passed as the server URL is kept as the caller parameter, and the base class
	 * setter is not called.
	 */
	@Override
	public void setServerUrl(String serverUrl) {
		this.caller = serverUrl;
	}

	@Override
	public String buildPayload() {
		ProtocolParams params = new ProtocolParams();
		
		params.addStringParam("caller", caller);
		params.addStringParam("userid", userId);
		// a "]]>" inside the nickname would end the CDATA section early, so it is split; a nickname
		// that was not set is left out
		params.addStringParam("nickname", nickname == null ? null : "<![CDATA[" + nickname.replace("]]>", "]]]]><![CDATA[>") + "]]>");
		
		BusinessLogicalProtocol bp = new BusinessLogicalProtocol();
		return bp.build(params);
	}


}
