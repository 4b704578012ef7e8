/*
 * Holds the login reply, the platform token and its expiry time. Success here means returnCode is
 * exactly "0000", not the status-text check inherited from BaseResult.
 */
package com.iflytek.http.loginplatform;

import com.iflytek.http.protocol.BaseResult;

/**
 * 登录流程返回协议结果
 */
public class LoginPlatformResult extends BaseResult {
    
    public String mPlatformToken;

    /** When the token expires, in milliseconds since 1970. */
    public long mExpireTime;
    
    @Override
    public boolean requestFailed() {
        return !"0000".equals(returnCode);
    }

    @Override
    public boolean requestSuccess() {
        return "0000".equals(returnCode);
    }
    
}
