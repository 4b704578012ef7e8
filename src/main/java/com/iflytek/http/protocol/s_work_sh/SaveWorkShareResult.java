/*
 * Plain result holder that adds two strings to BaseResult: the share number and the share URL.
 */
package com.iflytek.http.protocol.s_work_sh;

import com.iflytek.http.protocol.BaseResult;

/**
 * Reply of s_voice_sh: the share's number and URL.
 */
public class SaveWorkShareResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public String shrno;
    public String shrurl;
}
