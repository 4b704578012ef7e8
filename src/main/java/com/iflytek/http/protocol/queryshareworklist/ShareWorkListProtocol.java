/*
 * Builds the paged queryshareworklist request, type 146, for one work identified by id, work type
 * and ring type. It sends those values with page, page size and page id in a single flat parameter
 * set. The response is parsed with QueryUserActivityParser through a CachedTask.
 */
package com.iflytek.http.protocol.queryshareworklist;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.http.protocol.PagedRequest;
import com.iflytek.http.protocol.queryuseractivity.QueryUserActivityParser;

/**
 * 作品 共享 列表 搜索协议
 * 
 */
public class ShareWorkListProtocol extends PagedRequest
{
	private String workId;
	private String workType;
	private String ringType;

	public ShareWorkListProtocol(String id, String workType, String ringType)
	{
		this.workId = id;
		this.workType = workType;
		this.ringType = ringType;
		super.type = 146;
		super.requestName = "queryshareworklist";
	}

	@Override
	public BaseRequest createRequest()
	{
		// The response is read with the user-activity parser, so it is expected to share that
		// response layout.
		return new CachedTask(requestName, new QueryUserActivityParser());
	}

	@Override
	public String buildPayload()
	{
		ProtocolParams params = new ProtocolParams();
		params.addStringParam("id", workId);
		params.addStringParam("type", workType);
		params.addStringParam("page", getPage());
		params.addStringParam("pagesize", getPageSize());
		// Unlike the ring list request, this one also sends the page id taken from the paging
		// state.
		params.addStringParam("pgid", getPageId());
		params.addStringParam("ringtype", ringType);

		BusinessLogicalProtocol ble = new BusinessLogicalProtocol();
		return ble.build(params);
	}

}
