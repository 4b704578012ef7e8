/*
 * Turns the JSON response of the search-associate request into a QuerySearchMatchWordResult.
 * Status fields are read from the nested "result" object. The echoed word and the suggestion array
 * are read from the top level. Each suggestion becomes a SearchKey, stored both as an object and
 * as its display string.
 */
package com.iflytek.http.protocol.querysearchmatchword;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.BaseResultParser;

import java.util.Iterator;

public class SearchMatchWordParser extends BaseResultParser
{
	@Override
	protected BaseResult parseJson(String data)
	{
		JSONObject jsonObject = JSONObject.parseObject(data);
		// A missing "result" object makes resultObj null, and the containsKey call below then
		// throws.
		JSONObject resultObj = jsonObject.getJSONObject("result");
		QuerySearchMatchWordResult result = new QuerySearchMatchWordResult();

		if (resultObj.containsKey("status"))
		{
			result.setStatus(resultObj.getString("status"));
		}
		if (resultObj.containsKey("returndesc"))
		{
			result.setReturnDesc(resultObj.getString("returndesc"));
		}
		if (resultObj.containsKey("returncode"))
		{
			result.setReturnCode(resultObj.getString("returncode"));
		}

		if (jsonObject.containsKey("word"))
		{
			// The word must be set before the keys are built, because each SearchKey uses it to
			// order singer and song.
			result.mKeyWord = jsonObject.getString("word");
		}

		if (jsonObject.containsKey("keys"))
		{
			JSONArray array = jsonObject.getJSONArray("keys");
			if (null != array)
			{
				SearchKey skey = null;
				for (Iterator<Object> it = array.iterator(); it.hasNext();)
				{
					// Each array element must be a JSON object. Any other element type fails this
					// cast.
					JSONObject obj = (JSONObject) it.next();
					if (null != obj)
					{
						skey = new SearchKey(result.mKeyWord, obj);
						result.mTipWordsList.add(skey);
						// Both lists grow together, so an index in one list matches the same
						// suggestion in the other.
						result.mKeyWordList.add(skey.mFmtedName);
					}
				}
			}
		}

		return result;
	}
}
