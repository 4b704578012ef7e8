/*
 * Describes the login request. The constructors fix the request name and type code 105 and turn
 * caching off, and the setters collect the account, token and profile fields. buildPayload hands
 * those fields as named string parameters to BusinessLogicalProtocol to form the body, and
 * createRequest pairs the protocol with LoginHttpTask, which parses the reply.
 */
package com.iflytek.http.protocol.login;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.ConfigurableProtocol;

public class LoginProtocol extends ConfigurableProtocol {

	private String account;
	private String nickname;
	private String picUrl;
	private String token;
	private String acctype;
	private String freeTrial;
	private String enableFlag;

	public LoginProtocol() {
		requestName = "login";
		type = 105;
		cacheable = false;
	}
	
	/**
	 * isTrial is kept as "1" or "0" in enableFlag; the no-argument constructor leaves enableFlag
	 * null.
	 */
	public LoginProtocol(boolean isTrial) {
		requestName = "login";
		type = 105;
		cacheable = false;
		enableFlag = isTrial ? "1" : "0";
	}

	@Override
	public BaseRequest createRequest() {
		return new LoginHttpTask();
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setAcctype(String acctype) {
		this.acctype = acctype;
	}

	public void setAccount(String account) {
		this.account = account;
	}
	
	public void setNickname(String nickname){
		this.nickname = nickname;
	}
	
	public void setPicUrl(String url){
		this.picUrl = url;
	}
	
	public void setFreeTrial(String freeTrial){
		this.freeTrial = freeTrial;
	}

	@Override
	public String buildPayload() {
		ProtocolParams params = new ProtocolParams();
		params.addStringParam("account", account);
		params.addStringParam("acctype", acctype);
		// a "]]>" inside the nickname would end the CDATA section early, so it is split
		params.addStringParam("nickname", nickname == null ? nickname : "<![CDATA[" + nickname.replace("]]>", "]]]]><![CDATA[>") + "]]>");
		params.addStringParam("picurl", picUrl);
		params.addStringParam("token", token);
		params.addStringParam("freetrial", freeTrial);
		
		// build turns every collected parameter into the request body string, including those
		// whose setter was never called and so are still null.
		return new BusinessLogicalProtocol().build(params);
	}

}
