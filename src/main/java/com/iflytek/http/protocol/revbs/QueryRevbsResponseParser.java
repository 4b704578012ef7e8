/*
 * Turns the JSON reply to a custom-voice query into a QueryRevbsResult: status fields come from
 * the nested "result" object, and each object in the top-level "revbs" array becomes a RevbItem
 * through its JSON constructor.
 */
package com.iflytek.http.protocol.revbs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.BaseResultParser;

import java.util.ArrayList;
import java.util.Iterator;

public class QueryRevbsResponseParser extends BaseResultParser
{

    @Override
    protected BaseResult parseJson(String json)
    {
        JSONObject root = JSONObject.parseObject(json);
        JSONObject ret = root.getJSONObject("result");

        QueryRevbsResult result = new QueryRevbsResult();
        // Only the shared status fields come from the nested object; the voice list below is read
        // from the root, not from "result".
        parseBaseFields(result, ret);
       
        // If "revbs" is absent or null, mList is not assigned here; an empty array still yields an
        // empty list.
        if (root.getJSONArray("revbs") != null)
        {
            JSONArray items = root.getJSONArray("revbs");
            Iterator<Object> it = items.iterator();
            result.mList = new ArrayList<RevbItem>();
            while (it.hasNext())
            {
                JSONObject item = (JSONObject) it.next();
                // Null array elements are skipped, so the list can be shorter than the array.
                if (item != null)
                {
                    RevbItem appItem = new RevbItem(item);
                    result.mList.add(appItem);
                }
            }
        }

        return result;
    }

}
