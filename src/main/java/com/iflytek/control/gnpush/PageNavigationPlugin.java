/*
 * Handles two Cordova actions. cdv_gotoPage replies "1" when the first argument names one of three
 * allowed detail pages and "0" otherwise. cdv_destroyPage finishes the hosting activity without
 * replying. Any other action goes to callBackError.
 */
package com.iflytek.control.gnpush;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.cordova.plugin.BasePlugin;
import com.iflytek.utility.TextUtils2;

import org.apache.cordova.CallbackContext;

/**
 * 页面导航的插件
 *
 */
public class PageNavigationPlugin extends BasePlugin {

	@Override
	public boolean execute(String action, String rawArgs,
			CallbackContext callbackContext) {
		if ("cdv_gotoPage".equals(action)) {
			if (isPageAllowed(rawArgs)) {
				callbackContext.success("1");
				return true;
			} else {
				callbackContext.error("0");
				return false;
			}
		} else if ("cdv_destroyPage".equals(action)) {
			cordova.getActivity().finish();
			return true;
		} else {
			callBackError(callbackContext, action);
			return false;
		}
	}

	/**
	 * rawArgs must be a JSON array whose first element is an object with an activityName, compared
	 * ignoring case. For example, [{"activityName":"ringdetailpage"}] is allowed. Only the name is
	 * checked; nothing is opened here.
	 */
	private boolean isPageAllowed(String rawArgs) {
		boolean valid = false;
		if (TextUtils2.isNotEmpty(rawArgs)) {
			JSONArray jArray = JSONArray.parseArray(rawArgs);
			if (jArray.get(0) != null) {
				String activityName = ((JSONObject)jArray.get(0)).getString("activityName");
				if ("RingDetailPage".equalsIgnoreCase(activityName)) {
					valid = true;
				} else if ("ImageAlbumDetailPage".equalsIgnoreCase(activityName)) {
					valid = true;
				} else if ("VideoAlbumDetailPage".equalsIgnoreCase(activityName)) {
					valid = true;
				} else {
				}
			}
		}
		return valid;
	}

	@Override
	public String getFunctions() {
		return "cdv_gotoPage,cdv_destroyPage";
	}

	@Override
	public String getVersion() {
		return "1.0.1";
	}

}
