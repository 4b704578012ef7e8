/*
 * Turns the JSON reply to the task-save request into an S_task_syncResult: status fields come from
 * the nested "result" object, then the work number, share URL, coin, tip text and time are copied
 * as strings from top-level keys.
 */
package com.iflytek.http.protocol.s_task_sync;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.BaseResultParser;

public class TaskSyncResponseParser extends BaseResultParser
{

    @Override
    protected BaseResult parseJson(String json)
    {
        JSONObject root = JSONObject.parseObject(json);
        JSONObject ret = root.getJSONObject("result");

        S_task_syncResult result = new S_task_syncResult();
        parseBaseFields(result, ret);
        // Each key is copied only if present, so a missing one leaves the result field at its
        // default.
        if (root.containsKey("wkno"))
        {
            result.mWkno = root.getString("wkno");
        }
        if(root.containsKey("shrurl"))
        {
        	result.mShareUrl = root.getString("shrurl");
        }
        if(root.containsKey("coin"))
        {
        	result.mCoin = root.getString("coin");
        }
        if(root.containsKey("efftips"))
        {
        	result.mEffTips = root.getString("efftips");
        }
        if(root.containsKey("efftime"))
        {
        	result.mEffTime = root.getString("efftime");
        }
        return result;
    }

}
