/*
 * Uploads the collected events. buildPayload adds a fixed protocol version and writes the
 * inherited event list into the body through buildXmlWithList.
 */
package com.iflytek.http.protocol.evtstat;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.BaseResultParser;
import com.iflytek.http.protocol.CachedTask;

public class EvtStatProtocol extends EvtStatBaseProtocol {

	public EvtStatProtocol() {
		super();
		requestName = "evtstat";
		type = 212;
	}

	@Override
	public BaseRequest createRequest() {
		return new CachedTask(requestName, new BaseResultParser(), true, 0L);
	}

	@Override
	public String buildPayload() {
		ProtocolParams params = new ProtocolParams();
		// 埋点的协议版本号
		params.addStringParam("ev", "v5.0.1");

		BusinessLogicalProtocol protocol = new BusinessLogicalProtocol();
		// The event list is read at build time, so any event added through addEvents before this
		// call is included.
		return protocol.buildXmlWithList(params, "evtparam", events, "evtdata");
	}
}
