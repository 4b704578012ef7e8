/*
 * Requests one window of example recordings under request code 150 and passes the reply to
 * QueryRecordExamplesParser inside a CachedTask.
 */
package com.iflytek.http.protocol.queryrecordexamples;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.http.protocol.OffsetProtocol;

// 示例录音查询协议。
public class QueryRecordExamplesProtocol extends OffsetProtocol {
	
	public QueryRecordExamplesProtocol() {
		requestName = "queryrecordexamples";
		type = 150;
	}
	
	@Override
	public BaseRequest createRequest() {
		return new CachedTask(requestName, new QueryRecordExamplesParser());
	}

	@Override
	public String buildPayload() {
		ProtocolParams param = new ProtocolParams();
		
		// offset and limit come from OffsetProtocol and are sent as the start index and the count
		// strings.
		param.addStringParam("start", String.valueOf(offset));
		param.addStringParam("count", String.valueOf(limit));
		
		return new BusinessLogicalProtocol().build(param);
	}
}
