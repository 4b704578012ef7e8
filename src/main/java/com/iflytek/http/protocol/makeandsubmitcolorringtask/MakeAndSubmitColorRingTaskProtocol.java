/*
 * Builds the request that makes a color ring and submits it in one call, with type code 155. The
 * constructor takes the required identity and work fields, and the setters add the theme, fee
 * type, duration and key script. buildPayload sends all of them as string parameters together with
 * the upload script. Replies are read by SubmitColorringTaskParser inside a CachedTask.
 */
package com.iflytek.http.protocol.makeandsubmitcolorringtask;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.http.protocol.submitcolorringtask.SubmitColorringTaskParser;
import com.iflytek.http.protocol.uploadscript.UploadScriptInfo;

public class MakeAndSubmitColorRingTaskProtocol extends BaseProtocol {

	private String registerType;
	private String userId;
	private String caller;
	private String name;
	private String desc;
	private String time;
	private boolean isUncheck;
	private String makeWorksGuid;
	private UploadScriptInfo uploadScriptInfo;
	private String themeId;
	private String format;
	private String feeType;
	private int duration;

	public MakeAndSubmitColorRingTaskProtocol(int registerType, String caller,
			String userId, String desc, String name, boolean isUncheck, String format,
			String makeWorksGuid) {
		requestName = "makeandsubmitcolorringtask";
		type = 155;
		
		// registerType is stored as its decimal text, so 2 becomes "2".
		this.registerType = "" + registerType;
		this.caller = caller;
		this.userId = userId;
		this.name = name;
		this.desc = desc;
		this.isUncheck = isUncheck;
		this.format = format;
		this.makeWorksGuid = makeWorksGuid;
	}

	/**
	 * Sent under the request name and parsed by the submit task parser.
	 */
	@Override
	public BaseRequest createRequest() {
		return new CachedTask(requestName, new SubmitColorringTaskParser());
	}
	
	/**
	 * 设置长度
	 * @param dur
	 */
	public void setDuration(int dur){
		// Clamps the value to at least 1: 0 or -5 become 1, and 30 stays 30. If this setter is
		// never called, duration stays 0 and is sent as "0".
		duration = dur < 1 ? 1 : dur;
	}

	/**
	 * 彩铃上传的按键脚本内容
	 * @param uploadScriptInfo
	 */
	public void setUploadScriptInfo(UploadScriptInfo uploadScriptInfo) {
		this.uploadScriptInfo = uploadScriptInfo;
	}

	/**
	 * 
	 * @param feeType 0001 或 0002
	 */
	public void setFeeType(String feeType){
		this.feeType = feeType;
		// Only null, "0001" or "0002" pass; any other code throws IllegalArgumentException.
		if(feeType != null && !"0001".equals(feeType) && !"0002".equals(feeType))
			throw new IllegalArgumentException("设置参数错误");
	}

	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}

	@Override
	public String buildPayload() {
		ProtocolParams params = new ProtocolParams();

		params.addStringParam("registertype", registerType);
		params.addStringParam("userid", userId);
		params.addStringParam("caller", caller);
		params.addStringParam("name", name);
		params.addStringParam("desc", desc);
		params.addStringParam("time", time);
		// The boolean goes out as "1" for true and "0" for false.
		params.addStringParam("isuncheck", isUncheck ? "1" : "0");
		params.addStringParam("themeid", themeId);
		params.addStringParam("format", format);
		params.addStringParam("feetype", feeType);
		params.addStringParam("duration", String.valueOf(duration));
		params.addStringParam("makeworksguid", makeWorksGuid);
		
		BusinessLogicalProtocol blp = new BusinessLogicalProtocol();
		// buildXmlWithScript combines the key script with the parameters; uploadScriptInfo is
		// still null if its setter was not called.
		return blp.buildXmlWithScript(uploadScriptInfo, params);
	}
}
