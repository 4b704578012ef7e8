/*
 * Deletes one of a user's ring works. The constructor stores a work id, a type id and the user id,
 * and buildPayload sends them under id, typeid and userid. The reply is read by an
 * XmlResultParser.
 */
package com.iflytek.http.protocol.delring;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.http.protocol.XmlResultParser;

/**
 * 删除铃声
 * 
 */
public class DeleteUserRingWorkProtocol extends BaseProtocol {

	private String workId;
	private String typeId;
	private String userId;

	public DeleteUserRingWorkProtocol(String workId, String typeId, String userId) {

		super();
		this.workId = workId;
		this.typeId = typeId;
		this.userId = userId;

		// The fields are assigned before requestName and type here. The order does not matter
		// because nothing in the constructor reads any of them.
		requestName = "deleteuserringwork";
		type = 168;
	}

	@Override
	public BaseRequest createRequest() {
		return new CachedTask(requestName, new XmlResultParser());
	}

	@Override
	public String buildPayload() {

		ProtocolParams params = new ProtocolParams();

		params.addStringParam("id", workId);
		params.addStringParam("typeid", typeId);
		params.addStringParam("userid", userId);

		BusinessLogicalProtocol protocol = new BusinessLogicalProtocol();
		return protocol.build(params);
	}

}
