/*
 * Turns the JSON reply to a work save into a SaveWorkResult. It copies status, description and
 * code from the nested "result" object key by key instead of through parseBaseFields, then reads
 * coin, work number and share URL from top-level keys when present.
 */
package com.iflytek.http.protocol.savework;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.BaseResultParser;
import com.iflytek.utility.NumberUtils;

public class SaveWorkResultParser extends BaseResultParser
{

    public SaveWorkResultParser()
    {

    }

    @Override
    protected BaseResult parseJson(String json)
    {
        JSONObject root = JSONObject.parseObject(json);
        JSONObject ret = root.getJSONObject("result");

        SaveWorkResult result = new SaveWorkResult();
        if (ret.containsKey("status"))
        {
            result.setStatus(ret.getString("status"));
        }
        if (ret.containsKey("returndesc"))
        {
            result.setReturnDesc(ret.getString("returndesc"));
        }
        if (ret.containsKey("returncode"))
        {
            result.setReturnCode(ret.getString("returncode"));
        }

        if (root.containsKey("coin"))
        {
            // The coin count arrives as a string and is converted to an int for mAddMoney, a field
            // not declared in SaveWorkResult itself.
            result.mAddMoney = NumberUtils.parseInt(root.getString("coin"));
        }
        if (root.containsKey("wkno"))
        {
            result.mWorkNo = root.getString("wkno");
        }
        if (root.containsKey("shrurl"))
        {
            result.mShareUrl = root.getString("shrurl");
        }

        return result;
    }
}
