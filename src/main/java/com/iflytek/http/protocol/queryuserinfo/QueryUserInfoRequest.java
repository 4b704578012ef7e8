/*
 * Describes the query_user_info request. Setters store the user id, bind type, IMSI, free trial
 * value and caller, and buildUrl or buildPayload turn them into parameters. createRequest pairs
 * the request with QueryUserInfoHttpHandler, which parses the reply.
 */
package com.iflytek.http.protocol.queryuserinfo;

import android.content.Context;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.OffsetProtocol;
import com.iflytek.http.protocol.loadconfig.ConfigInfo;

public class QueryUserInfoRequest extends OffsetProtocol {

	private String userId;
	private String bindType;
	/**
	 * Set through setServerUrl rather than a setter of its own, and sent as the caller parameter.
	 */
	private String caller;
	
	private String imsi;
	private String freeTrial;
	
	/**
	 * Adds parameters in the order caller, imsi, userid, bindtype, freetrial; buildPayload adds
	 * the same five with userid and bindtype first.
	 */
	public String buildUrl(Context context, ConfigInfo config){
		ProtocolParams params = new ProtocolParams();

 		params.addStringParam("caller", caller);
 		params.addStringParam("imsi", imsi);
		params.addStringParam("userid", userId);
		params.addStringParam("bindtype", bindType);
		params.addStringParam("freetrial", freeTrial);
		
		BusinessLogicalProtocol protocol = new BusinessLogicalProtocol();
		// The URL form is encoded with the context and config, while buildPayload uses
		// build on the params alone.
		return protocol.encodeUrlParams(context, params, config);
	}
	
	public QueryUserInfoRequest(){
		requestName = "query_user_info";
		type = 118;
	}
	
	@Override
	public BaseRequest createRequest() {
		return new QueryUserInfoHttpHandler();
	}
	
	public void setFreeTrial(String freeTrial){
		this.freeTrial = freeTrial;
	}
	
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	@Override
	public String buildPayload(){
		ProtocolParams params = new ProtocolParams();
		
		params.addStringParam("userid", userId);
		params.addStringParam("bindtype", bindType);
		
		params.addStringParam("caller", caller);
		params.addStringParam("imsi", imsi);
		
		params.addStringParam("freetrial", freeTrial);
		
		BusinessLogicalProtocol protocol = new BusinessLogicalProtocol();
		return protocol.build(params);
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	/**
	 * Keeps the given value as the caller parameter instead of storing it as a server address.
	 */
	@Override
	public void setServerUrl(String url) {
		caller = url;
	}
	
	public void setBindType(String bindType) {
		this.bindType = bindType;
	}
	
	
}
