/*
 * Describes the category query request: the constructor sets its name and type code, createRequest
 * pairs it with QueryCategoryFetcher, and buildPayload sends the category id along with the paging
 * range.
 */
package com.iflytek.http.protocol.querycategory;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.OffsetProtocol;

public class QueryCategoryRequest extends OffsetProtocol {
	/**
	 * Defaults to an empty string, and setCategoryId ignores null, so the payload never carries
	 * null for the id.
	 */
	private String categoryId = "";
	
	public QueryCategoryRequest()
	{
		requestName = "query_category_request";
		type = 115;
	}
	
	@Override
	public BaseRequest createRequest() {
		return new QueryCategoryFetcher();
	}
	
	public void setCategoryId(String iCategoryId)
	{
		if(null != iCategoryId)
			categoryId = iCategoryId;
	}

	@Override
	public String buildPayload() {
		ProtocolParams sessionParams = new ProtocolParams();
		ProtocolParams rangeInfoParams = new ProtocolParams();
		// start and count go as ints; categoryid goes in the session params.
		rangeInfoParams.addIntParam("start", offset);
		rangeInfoParams.addIntParam("count", limit);
		
		BusinessLogicalProtocol blp = new BusinessLogicalProtocol();
		sessionParams.addStringParam("categoryid", categoryId);
		
		return blp.build(sessionParams, rangeInfoParams);
	}

}
