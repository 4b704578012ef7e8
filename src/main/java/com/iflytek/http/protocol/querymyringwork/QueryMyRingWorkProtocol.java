/*
 * Builds the request for one page of a user's ring work list. It sends the user id, list type,
 * ring type and the inherited paging values, and pairs the request name with a CachedTask that
 * parses the reply with QueryUserActivityParser.
 */
package com.iflytek.http.protocol.querymyringwork;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.http.protocol.PagedRequest;
import com.iflytek.http.protocol.queryuseractivity.QueryUserActivityParser;

public class QueryMyRingWorkProtocol extends PagedRequest {

	private String userId;
	/**
	 * This String type hides the inherited numeric request type, so the constructor must set the
	 * request code through super.type.
	 */
	private String type;
	private String ringType;
	

	public QueryMyRingWorkProtocol(String userId, String type, String ringType) {
		
		this.userId 	= userId;
		this.type 		= type;
		this.ringType   = ringType;
		// The payload is the same as querylikelist. Only type 131 and requestName select
		// which list the server returns.
		super.type = 131;
		requestName = "querymyringwork";
	}

	@Override
	public BaseRequest createRequest() {
		return new CachedTask(requestName, new QueryUserActivityParser());
	}

	@Override
	public String buildPayload() {
		ProtocolParams param = new ProtocolParams();
		param.addStringParam("userid", userId);
		param.addStringParam("type", type);
		// page, pagesize and pgid come from the PagedRequest state as it stands when buildPayload
		// runs.
		param.addStringParam("page", getPage());
		param.addStringParam("pagesize", getPageSize());
		param.addStringParam("pgid", getPageId());
		param.addStringParam("ringtype", ringType);
		return new BusinessLogicalProtocol().build(param);
	}


}
