/*
 * Parses the JSON reply of a version 5 upload into an UploadScriptResultV5. The status fields are
 * read from the nested result object, while addmoney and url are read from the top level. Keys
 * that are absent leave their fields at the defaults.
 */
package com.iflytek.http.protocol.uploadscript;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.BaseResultParser;
import com.iflytek.utility.NumberUtils;

public class UploadScriptV5JsonParser extends BaseResultParser {
    @Override
    protected BaseResult parseJson(String strResponse) {
        JSONObject totalObject = JSONObject.parseObject(strResponse);
        // If the reply has no result object, this is null and the containsKey call below throws.
        JSONObject resultObject = totalObject.getJSONObject("result");

        UploadScriptResultV5 result = new UploadScriptResultV5();

        if (resultObject.containsKey("status")) {
            result.setStatus(resultObject.getString("status"));
        }
        if (resultObject.containsKey("returndesc")) {
            result.setReturnDesc(resultObject.getString("returndesc"));
        }
        if (resultObject.containsKey("returncode")) {
            result.setReturnCode(resultObject.getString("returncode"));
        }

        if (totalObject.containsKey("addmoney")) {
            // addmoney is read as a string and converted with NumberUtils.parseInt.
            result.mAddMoney = NumberUtils.parseInt(totalObject.getString("addmoney"));
        }
        if (totalObject.containsKey("url")) {
            result.mServerAudioUrl = totalObject.getString("url");
        }

        return result;
    }


}
