/*
 * Carries the server time in mSysTime as the raw string from the reply, next to BaseResult's
 * status fields.
 */
package com.iflytek.http.protocol.gettime;

import com.iflytek.http.protocol.BaseResult;

/**
 * Reply of the server-time request.
 */
public class GetSysTimeResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public String mSysTime;


    public void setSysTime(String sysTime) {
        mSysTime = sysTime;
    }
}
