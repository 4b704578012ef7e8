package com.iflytek.http.loginplatform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.BaseResultParser;

public class LoginPlatformResultParser extends BaseResultParser {

    @Override
    protected BaseResult parseJson(String response) {
        LoginPlatformResult result = new LoginPlatformResult();
        // Reads retcode, retdesc, token and expiretime from the top level, not from a nested "result"
        // object. Absent keys leave the fields unset.
        JSONObject object = JSON.parseObject(response);

        if (object.containsKey("retcode")) {
            result.returnCode = object.getString("retcode");
        }

        if (object.containsKey("retdesc")) {
            result.returnDesc = object.getString("retdesc");
        }

        if (object.containsKey("token")) {
            result.mPlatformToken = object.getString("token");
        }

        if (object.containsKey("expiretime")) {
            result.mExpireTime = object.getLongValue("expiretime");
        }

        return result;
    }
    
}
