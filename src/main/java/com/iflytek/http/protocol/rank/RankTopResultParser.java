/*
 * Turns a JSON leaderboard-list reply into a RankTopResult, with page fields from the nested
 * result object and one RankTop per object in the tops array.
 */
package com.iflytek.http.protocol.rank;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.BaseResultParser;

import java.util.ArrayList;
import java.util.Iterator;

public class RankTopResultParser extends BaseResultParser {
    @Override
    protected BaseResult parseJson(String response) {
        JSONObject json = JSONObject.parseObject(response);
        JSONObject resultJson = json.getJSONObject("result");
        RankTopResult result = new RankTopResult();
        parsePageFields(result, resultJson);

        // tops stays null when the key is absent or null, and null elements are skipped.
        if (json.containsKey("tops")) {
            JSONArray array = json.getJSONArray("tops");
            if (array != null) {
                Iterator<Object> iter = array.iterator();
                result.tops = new ArrayList<RankTop>();
                while (iter.hasNext()) {
                    JSONObject object = (JSONObject) iter.next();
                    if (object != null) {
                        RankTop item = new RankTop(object);
                        result.tops.add(item);
                    }
                }
            }
        }
        // updateTime runs first so that entries without times are dropped and the window exists;
        // updateList(false) then only counts expired entries and never removes them.
        result.updateTime();
        result.updateList(false);
        return result;
    }
}
