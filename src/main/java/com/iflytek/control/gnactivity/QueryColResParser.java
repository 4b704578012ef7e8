/*
 * Turns a JSON response into a QueryColResResult. It first logs the raw text. It then reads paging
 * data from the "result" object and builds the root Colres tree from "col", calling init so the
 * home sections are cached. Next it collects "pwks" into RingResItem works and "bans" into Colres
 * banners. Each part is optional: a missing key leaves the matching result field null.
 */
package com.iflytek.control.gnactivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.BaseResultParser;
import com.iflytek.http.protocol.queryringreslist.RingResItem;
import com.iflytek.utility.Logger;

import java.util.ArrayList;
import java.util.Iterator;

public class QueryColResParser extends BaseResultParser
{

    @Override
    protected BaseResult parseJson(String response)
    {
        Logger.error("devuser1", "" + response);
        QueryColResResult result = new QueryColResResult();
        // Malformed JSON makes parseObject throw fastjson's JSONException, so nothing after this
        // line runs.
        JSONObject jsonObj = JSONObject.parseObject(response);

        JSONObject object = jsonObj.getJSONObject("result");

        if (object != null)
        {
            // 解析page字段
            parsePageFields(result, object);
        }

        if (jsonObj.containsKey("col"))
        {
            // The "col" value is read back as a string and parsed again, giving the Colres
            // constructor a JSONObject. Nested banner filtering and recursion happen inside that
            // constructor.
            String colres = jsonObj.getString("col");
            result.mColres = new Colres(JSONObject.parseObject(colres));

            // The constructor never returns null, so init runs whenever "col" is present.
            if (result.mColres != null)
            {
                result.init();// 初始化
            }
        }

        if (jsonObj.containsKey("pwks"))
        {
            JSONArray arr = jsonObj.getJSONArray("pwks");
            if (arr != null)
            {
                Iterator<Object> iter = arr.iterator();
                JSONObject jobj = null;
                // Created only for a non-null array; null entries are skipped, so the list may be
                // shorter than the array.
                result.mRecresItemList = new ArrayList<>();
                while (iter.hasNext())
                {
                    jobj = (JSONObject) iter.next();
                    if (jobj != null)
                    {
                        RingResItem item = new RingResItem(jobj);
                        result.mRecresItemList.add(item);
                    }
                }
            }
        }

        if (jsonObj.containsKey("bans"))
        {
            JSONArray arr = jsonObj.getJSONArray("bans");
            if (arr != null)
            {
                Iterator<Object> iter = arr.iterator();
                JSONObject jobj = null;
                result.mRecBanners = new ArrayList<>();
                while (iter.hasNext())
                {
                    jobj = (JSONObject) iter.next();
                    if (jobj != null)
                    {
                        // Each banner is a full Colres, so its own children are filtered by its
                        // type in the same way as nodes under "col".
                        Colres banner = new Colres(jobj);
                        result.mRecBanners.add(banner);
                    }
                }
            }
        }

        return result;
    }

}
