/*
 * Plain result holder for s_task_sync. Every field is kept as a String, including mCoin, so any
 * numeric use needs parsing first.
 */
package com.iflytek.http.protocol.s_task_sync;

import com.iflytek.http.protocol.BaseResult;

/**
 * Reply of s_task_sync: the saved work's number and share URL, coins earned and effect tips.
 */
public class S_task_syncResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public String mWkno;
    public String mShareUrl;
    public String mCoin;
    public String mEffTips;
    public String mEffTime;
}
