/*
 * Turns a JSON reply into a QueryUserRingStatusResultV5. Status, return code and description come
 * from the result object, addmoney comes from the top level, and the ring, DIY-ring and charge
 * fields come from data. Each field is set only when its key exists, so absent keys keep the
 * result's defaults.
 */
package com.iflytek.http.protocol.queryuserringstatusv5;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.BaseResultParser;
import com.iflytek.utility.NumberUtils;

public class QueryUserRingStatusResultParser extends BaseResultParser
{
	@Override
	protected BaseResult parseJson(String json)
	{
		JSONObject responseObj = JSONObject.parseObject(json);
		/** 一级子节点 */
		JSONObject resultObj = responseObj.getJSONObject("result");

		/** Result解析 */
		QueryUserRingStatusResultV5 result = new QueryUserRingStatusResultV5();
		if (resultObj.containsKey("status")) {
			result.setStatus(resultObj.getString("status"));
		}
		if (resultObj.containsKey("returndesc")) {
			result.setReturnDesc(resultObj.getString("returndesc"));
		}
		if (resultObj.containsKey("returncode")) {
			result.setReturnCode(resultObj.getString("returncode"));
		}
		// addmoney is read from the top-level reply, not from result or data, and is converted to
		// an int with NumberUtils.parseInt.
		if (responseObj.containsKey("addmoney")){
			result.mAddMoney = NumberUtils.parseInt(responseObj.getString("addmoney"));
		}

		JSONObject dataObj = responseObj.getJSONObject("data");
		// A reply without data still returns the status fields already read, so callers get the
		// return code even when no ring details are sent.
		if (null == dataObj) {
			return result;
		}

		if (dataObj.containsKey("ringstatus")) {
			result.mCRingStatus = dataObj.getString("ringstatus");
		}
		if (dataObj.containsKey("ringdetail")) {
			// Note the key-to-field mapping: ringdetail fills mCRingDital and diyringdetail fills
			// mDiyRingDital.
			result.mCRingDital = dataObj.getString("ringdetail");
		}
		if (dataObj.containsKey("diyringstatus")) {
			result.mDiyRingStatus = dataObj.getString("diyringstatus");
		}
		if (dataObj.containsKey("diyringdetail")) {
			result.mDiyRingDital = dataObj.getString("diyringdetail");
		}
		if (dataObj.containsKey("chargetype")) {
			result.mChargeType = dataObj.getString("chargetype");
		}
		if (dataObj.containsKey("chargeid")) {
			result.mChargeID = dataObj.getString("chargeid");
		}
		if (dataObj.containsKey("chargecode")) {
			result.mChargeCode = dataObj.getString("chargecode");
		}

		return result;
	}

}
