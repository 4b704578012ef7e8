/*
 * Turns a JSON leaderboard-resource reply into a RankTopResResult: page fields come from the
 * nested result object, and each object in the top-level wks array becomes a RingResItem.
 */
package com.iflytek.http.protocol.rank;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.BaseResultParser;
import com.iflytek.http.protocol.queryringreslist.RingResItem;

import java.util.ArrayList;
import java.util.Iterator;

public class RankTopResResultParser extends BaseResultParser {
    @Override
    protected BaseResult parseJson(String response) {
        JSONObject json = JSONObject.parseObject(response);
        JSONObject resultJson = json.getJSONObject("result");
        RankTopResResult result = new RankTopResResult();
        parsePageFields(result, resultJson);

        // A missing wks key and an explicit null both skip this block.
        if (json.getJSONArray("wks") != null) {
            JSONArray array = json.getJSONArray("wks");
            Iterator<Object> iter = array.iterator();
            // This replaces the default empty list. When wks is absent or null, that empty list stays.
            result.mResItems = new ArrayList<RingResItem>();
            while (iter.hasNext()) {
                // Elements must be JSON objects; null ones are skipped, so a wks of [a, null, b]
                // yields two items.
                JSONObject object = (JSONObject) iter.next();
                if (object != null) {
                    RingResItem item = new RingResItem(object);
                    result.mResItems.add(item);
                }
            }
        }
        return result;
    }
}
