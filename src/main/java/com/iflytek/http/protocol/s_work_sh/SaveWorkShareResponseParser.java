/*
 * Turns the JSON reply to a share-save request into a SaveWorkShareResult: status fields come from
 * the nested "result" object, and the share number and share URL are read from top-level keys only
 * when present.
 */
package com.iflytek.http.protocol.s_work_sh;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.BaseResultParser;

public class SaveWorkShareResponseParser extends BaseResultParser
{

    @Override
    protected BaseResult parseJson(String json)
    {
        JSONObject root = JSONObject.parseObject(json);
        JSONObject ret = root.getJSONObject("result");

        SaveWorkShareResult result = new SaveWorkShareResult();
        parseBaseFields(result, ret);

        if (root.containsKey("shrno"))
        {
            result.shrno = root.getString("shrno");
        }
        if (root.containsKey("shrurl"))
        {
            result.shrurl = root.getString("shrurl");
        }
        return result;
    }

}
