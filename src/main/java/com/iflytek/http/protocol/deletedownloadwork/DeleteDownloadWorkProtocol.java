/*
 * Asks the server to delete one downloaded work for a user. The constructor stores the two ids,
 * buildPayload sends them, and the reply goes through an XmlResultParser.
 */
package com.iflytek.http.protocol.deletedownloadwork;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.http.protocol.XmlResultParser;

public class DeleteDownloadWorkProtocol extends BaseProtocol {

	private String userId;
	private String workId;

	public DeleteDownloadWorkProtocol(String userId, String workId) {
		super();
		requestName = "deletedownloadwork";
		// requestName and type are inherited fields; setting them after super() makes these the
		// values the request uses.
		type = 149;
		
		this.userId = userId;
		this.workId = workId;

	}

	@Override
	public BaseRequest createRequest() {
		return new CachedTask(requestName, new XmlResultParser());
	}

	@Override
	public String buildPayload() {

		ProtocolParams params = new ProtocolParams();
		
		params.addStringParam("userid", userId);
		// The work id is sent under the plain key id rather than workid.
		params.addStringParam("id", workId);

		BusinessLogicalProtocol protocol = new BusinessLogicalProtocol();
		return protocol.build(params);
	}
}
