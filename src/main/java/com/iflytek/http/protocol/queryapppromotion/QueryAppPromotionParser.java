/*
 * Reads a JSON promotion reply: the nested result object fills the paging fields, and the lproms
 * and gproms arrays each become a list of AppPromotion.
 */
package com.iflytek.http.protocol.queryapppromotion;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.BaseResultParser;

import java.util.ArrayList;
import java.util.Iterator;

public class QueryAppPromotionParser extends BaseResultParser {

    @Override
    protected BaseResult parseJson(String data) {
        JSONObject json = JSONObject.parseObject(data);
        QueryAppPromotionResult result = new QueryAppPromotionResult();
        JSONObject baseResultJO = json.getJSONObject("result");
        if (baseResultJO != null) {
            parsePageFields(result, baseResultJO);
        }
        
        // A missing or null array leaves the matching list null rather than empty, so callers of
        // getListProms and getGridProms must allow null.
        if (json.containsKey("lproms")) {
            JSONArray listJo = json.getJSONArray("lproms");
            if (listJo != null) {
                Iterator<Object> it = listJo.iterator();
                result.lproms = new ArrayList<AppPromotion>();
                while (it.hasNext()) {
                    JSONObject o = (JSONObject) it.next();
                    // Null array elements are skipped, so the list can be shorter than the array;
                    // an element that is not a JSON object throws ClassCastException at the cast
                    // above.
                    if (o != null) {
                        AppPromotion record = new AppPromotion(o);
                        result.lproms.add(record);
                    }
                }
            }
        }

        // The grid array follows the same rules as the list array above.
        if (json.containsKey("gproms")) {
            JSONArray listJo = json.getJSONArray("gproms");
            if (listJo != null) {
                Iterator<Object> it = listJo.iterator();
                result.gproms = new ArrayList<AppPromotion>();
                while (it.hasNext()) {
                    JSONObject o = (JSONObject) it.next();
                    if (o != null) {
                        AppPromotion record = new AppPromotion(o);
                        result.gproms.add(record);
                    }
                }
            }
        }
        return result;
    }
}
