/*
 * Turns the category list response text into a QueryCategoryListResult: base fields from the
 * result object, then one Category per cats entry, then a validity pass.
 */
package com.iflytek.http.protocol.querycategorylist;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.BaseResultParser;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 查询类别的列表数据解析处理器
 */
public class QueryCategoryListParser extends BaseResultParser
{
	@Override
	protected BaseResult parseJson(String text)
	{
		JSONObject jObj = JSONObject.parseObject(text);
		JSONObject result = jObj.getJSONObject("result");
		
		QueryCategoryListResult queryCategoryListResult = new QueryCategoryListResult();
		// 解析返回结果中的通用字段数据
		if(null != result)
		{
			parseBaseFields(queryCategoryListResult, result);
		}
		
		// 解析查询到的类别的数据列表
		if (jObj.containsKey("cats"))
		{
			// 获取查询到的类别列表
			JSONArray jArray = jObj.getJSONArray("cats");
			if (null != jArray)
			{
				Iterator<Object> iterator = jArray.iterator();
				queryCategoryListResult.cats = new ArrayList<Category>();
				while (iterator.hasNext())
				{
					JSONObject jObject = (JSONObject) iterator.next();
					if (null != jObject)
					{
						Category cat = new Category(jObject);
						// Categories whose columns are absent or empty are dropped here, so later
						// passes only see categories with at least one column.
						if(null != cat.cols && !cat.cols.isEmpty())
						{
							queryCategoryListResult.cats.add(cat);
						}
					}
				}
			}
		}
		// updateTime drops categories missing a start or end and computes the overall window
		// before updateList(false) checks it. With false, out-of-window columns are only flagged,
		// not removed.
		queryCategoryListResult.updateTime();
		queryCategoryListResult.updateList(false);
		return queryCategoryListResult;
	}
}
