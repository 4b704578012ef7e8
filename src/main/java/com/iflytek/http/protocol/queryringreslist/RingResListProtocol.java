/*
 * Describes the paged queryrespage request, type 120, for a ring resource list. Its response is
 * parsed by RingResListParser through a CachedTask. The ring type is fixed when the request is
 * constructed. The category and list type come from setters and are read only when buildPayload
 * runs, so they must be set before the payload is built.
 */
package com.iflytek.http.protocol.queryringreslist;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.http.protocol.PagedRequest;

/**
 * 获取铃声列表协议
 * 
 */
public class RingResListProtocol extends PagedRequest
{

	/**
	 * Stays null unless setCategoryId is called, and is sent as it is.
	 */
	private String categoryId;
	private String type;
	private String ringType;

	public RingResListProtocol(String ringType)
	{
		this.ringType = ringType;
		super.requestName = "queryrespage";
		super.type = 120;
	}

	@Override
	public BaseRequest createRequest()
	{
		return new CachedTask(requestName, new RingResListParser());
	}

	@Override
	public String buildPayload()
	{
		// The outer params stay empty, and every request field goes into subParams. Both are
		// handed to the builder together.
		ProtocolParams params = new ProtocolParams();
		ProtocolParams subParams = new ProtocolParams();
		subParams.addStringParam("type", type);
		// The page and page size come from the PagedRequest base class, so paging state set there
		// shows up here.
		subParams.addStringParam("page", getPage());
		subParams.addStringParam("pagesize", getPageSize());
		subParams.addStringParam("categoryid", categoryId);
		subParams.addStringParam("ringtype", ringType);

		BusinessLogicalProtocol ble = new BusinessLogicalProtocol();
		return ble.build(subParams, params);
	}

	/**
	 * @param categoryId the categoryId to set
	 */
	public void setCategoryId(String categoryId)
	{
		this.categoryId = categoryId;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type)
	{
		this.type = type;
	}

}
