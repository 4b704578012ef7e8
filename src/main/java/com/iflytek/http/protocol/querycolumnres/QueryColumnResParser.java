/*
 * Turns a JSON reply into a QueryColumnResResult. Paging fields come from the "result" object when
 * it is present. Each non-null entry of the "wks" array becomes a RingResItem in result.wks. When
 * "wks" is absent or null, wks stays null, and QueryColumnResResult.size() reports that as zero.
 */
package com.iflytek.http.protocol.querycolumnres;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.BaseResultParser;
import com.iflytek.http.protocol.queryringreslist.RingResItem;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 查询栏目下的资源解析器
 * 
 */
public class QueryColumnResParser extends BaseResultParser{

	@Override
	protected BaseResult parseJson(String jstrResult) {
		JSONObject joResult = JSONObject.parseObject(jstrResult);
		JSONObject jor = joResult.getJSONObject("result");

		QueryColumnResResult result = new QueryColumnResResult();
		
		if(jor != null){
			parsePageFields(result, jor);
		}
		
		//解析数据
		if(joResult.containsKey("wks")){
			JSONArray jsonArray = joResult.getJSONArray("wks");
			if(jsonArray != null){
				JSONObject jo;
				RingResItem ringResItem;
				Iterator<Object> it = jsonArray.iterator();
				// The list is created only once the array exists, so an empty "wks" array gives an
				// empty list rather than null.
				result.wks = new ArrayList<RingResItem>();
				while(it.hasNext()){
					// Entries must be JSON objects; any other element type fails this cast.
					jo = (JSONObject)it.next();
					if(jo != null){
						ringResItem = new RingResItem(jo);
						result.wks.add(ringResItem);
					}
				}
			}
		}
		
		return result;
	}

}
