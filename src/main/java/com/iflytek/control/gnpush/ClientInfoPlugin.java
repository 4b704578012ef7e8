/*
 * Answers the single Cordova action cdv_getClientInfo with one JSON string of device, session,
 * network and location values. Every value comes from the AppSession singleton except the MAC
 * address, which comes from MyApplication. Any other action is passed to callBackError and returns
 * false, and getFunctions names the one supported action.
 */
package com.iflytek.control.gnpush;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.ui.AppSession;
import com.iflytek.colltolistenring.R;
import com.iflytek.cordova.plugin.BasePlugin;
import com.iflytek.ui.MyApplication;

import org.apache.cordova.CallbackContext;

/**
 * 客户端信息的插件
 *
 */
public class ClientInfoPlugin extends BasePlugin {

	@Override
	public boolean execute(String action, String rawArgs,
			CallbackContext callbackContext) {
		// The action name must match exactly, including case. The payload is rebuilt on every
		// call, so it always reflects the session values at that moment.
		if ("cdv_getClientInfo".equals(action)) {
			callbackContext.success(buildClientInfoJson());
			return true;
		} else {
			callBackError(callbackContext, action);
			return false;
		}
	}

	private String buildClientInfoJson() {
		JSONObject jObj = new JSONObject();
		jObj.put("appid", AppSession.getInstance().getAppId());
		jObj.put("uid", AppSession.getInstance().getUid());
		jObj.put("imsi", AppSession.getInstance().getImsi());
		jObj.put("imei", AppSession.getInstance().getImei());
		jObj.put("sid", AppSession.getInstance().getSessionId());
		jObj.put("apn", AppSession.getInstance().getApn());
		jObj.put("nettype", AppSession.getInstance().getNetworkType());
		jObj.put("protocolver", AppSession.getInstance().getProtocolVersion());
		jObj.put("osid", AppSession.getInstance().getOsId());
		// The ua value is the session user agent with the h5_useragent string resource appended
		// directly; no separator is added here.
		jObj.put("ua", AppSession.getInstance().getUserAgent() + cordova.getActivity().getString(R.string.h5_useragent));
		jObj.put("version", AppSession.getInstance().getVersion());
		jObj.put("mac", MyApplication.getInstance().getMac());
		jObj.put("appcode", AppSession.getInstance().getAppCode());
		jObj.put("longitude",AppSession.getInstance().getLongitude());
		jObj.put("latitude",AppSession.getInstance().getLatitude());
		return jObj.toString();
	}

	@Override
	public String getFunctions() {
		return "cdv_getClientInfo";
	}

	@Override
	public String getVersion() {
		return "1.0.2";
	}

}
