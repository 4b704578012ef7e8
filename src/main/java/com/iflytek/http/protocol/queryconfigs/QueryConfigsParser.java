package com.iflytek.http.protocol.queryconfigs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.cache.CacheForEverHelper;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.BaseResultParser;
import com.iflytek.ui.MyApplication;

public class QueryConfigsParser extends BaseResultParser {
	@Override
	protected BaseResult parseJson(String src) {
		// Page fields come from the nested "result" object. Config entries come from the top-level
		// "cfgs" array and are handed to parser in order, so later duplicates override earlier
		// ones.
		JSONObject jo = JSONObject.parseObject(src);
		JSONObject result = jo.getJSONObject("result");
		QueryConfigsResult cfgsResult = new QueryConfigsResult();
		if (result != null) {
			parsePageFields(cfgsResult, result);
		}

		if (jo.containsKey("cfgs")) {
			JSONArray jroA = jo.getJSONArray("cfgs");
			if (jroA != null) {
				JSONObject jso;
				for (Object obj : jroA) {
					jso = (JSONObject) obj;
					cfgsResult.parser(jso);
				}
			}
		}
		//保存到应用中
		MyApplication.getInstance().setQueryConfigsResult(cfgsResult);
		CacheForEverHelper.saveConfigs(cfgsResult);
		// The result was already handed to the application and the lasting cache above, even when
		// "cfgs" is absent, in which case it holds only defaults.
		return cfgsResult;
	}
}
