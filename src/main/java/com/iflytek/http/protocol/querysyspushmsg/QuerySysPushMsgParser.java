/*
 * Turns a JSON reply into a QuerySysPushMsgResult. Status, return code, description and the paging
 * fields come from the "result" object. The message list comes from a "syspushmsgs" array at the
 * top level, beside "result" rather than inside it. Each array element becomes a
 * BaiduSystemPushMessageWrapper, appended in array order.
 */
package com.iflytek.http.protocol.querysyspushmsg;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.BaseResultParser;
import com.iflytek.utility.NumberUtils;

public class QuerySysPushMsgParser extends BaseResultParser {

	@Override
	protected BaseResult parseJson(String json) {
		JSONObject jsonObject = JSONObject.parseObject(json);
		JSONObject resultObject = jsonObject.getJSONObject("result");
		QuerySysPushMsgResult result = new QuerySysPushMsgResult();
		// Each field is copied only when its key is present, so an absent key leaves the result's
		// default value.
		if (resultObject.containsKey("status")) {
			result.setStatus(resultObject.getString("status"));
		}
		if (resultObject.containsKey("returndesc")) {
			result.setReturnDesc(resultObject.getString("returndesc"));
		}
		if (resultObject.containsKey("returncode")) {
			result.setReturnCode(resultObject.getString("returncode"));
		}
		if (resultObject.containsKey("pgid")) {
			result.setPageId(resultObject.getString("pgid"));
		}
		if (resultObject.containsKey("pcount")) {
			// Paging numbers arrive as strings and are converted with NumberUtils.parseInt.
			result.setPageCount(NumberUtils.parseInt(resultObject.getString("pcount")));
		}
		if (resultObject.containsKey("total")) {
			result.setTotal(NumberUtils.parseInt(resultObject.getString("total")));
		}
		if (resultObject.containsKey("pgsize")) {
			result.setPageSize(NumberUtils.parseInt(resultObject.getString("pgsize")));
		}
		if (resultObject.containsKey("page")) {
			result.setPageIndex(NumberUtils.parseInt(resultObject.getString("page")));
		}
		if (resultObject.containsKey("hasmore")) {
			result.setHasMore(resultObject.getString("hasmore"));
		}
		// A missing or null array leaves the message list empty.
		if(jsonObject.containsKey("syspushmsgs")){
			JSONArray sysPushMsgs = jsonObject.getJSONArray("syspushmsgs");
				if(sysPushMsgs != null){
					// The raw double cast lets each array element be iterated as a JSONObject.
					for (JSONObject ele : (Iterable<JSONObject>) (Iterable) sysPushMsgs) {
						result.addMessage(new QuerySysPushMsgResult.BaiduSystemPushMessageWrapper(ele));
					}
				}
		}

		return result;
	}

}
