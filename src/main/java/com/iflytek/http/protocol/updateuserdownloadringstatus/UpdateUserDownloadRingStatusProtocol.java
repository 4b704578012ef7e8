/*
 * Builds the request that sets or cancels the user's downloaded ring as a color ring. The boolean
 * choice is mapped to an action code and sent with the user id. UpdateUserDownloadRingStatusParser
 * reads the reply.
 */
package com.iflytek.http.protocol.updateuserdownloadringstatus;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.ui.AppSession;

public class UpdateUserDownloadRingStatusProtocol extends BaseProtocol {
	/**
	 * 设为彩铃和取消彩铃动作
	 */
	private String action;
	private String userId;

	/***
	 * 
	 * @param isSetColorRing
	 *            是否是设置彩铃   true 设为彩铃 false 取消彩铃
	 */
	public UpdateUserDownloadRingStatusProtocol(boolean isSetColorRing, String userId) {
		// true (set) sends "0" and false (cancel) sends "1".
		action = isSetColorRing ? "0" : "1";
		this.userId = userId;
		requestName = "updateuserdownloadringstatus";
		type = 167;
	}

	@Override
	public BaseRequest createRequest() {
		return new CachedTask(requestName, new UpdateUserDownloadRingStatusParser());
	}

	@Override
	public String buildPayload() {
		AppSession.getInstance().getConfigInfo().getUserId();

		ProtocolParams params = new ProtocolParams();
		params.addStringParam("action", action);
		// The user id comes from the constructor argument.
		params.addStringParam("userid", userId);

		BusinessLogicalProtocol bp = new BusinessLogicalProtocol();

		return bp.build(params);
	}
}
