/*
 * Holds the reply to a work save: the work number and share URL on top of the status fields of
 * BaseResult.
 */
package com.iflytek.http.protocol.savework;

import com.iflytek.http.protocol.BaseResult;

public class SaveWorkResult extends BaseResult
{

    private static final long serialVersionUID = 1295071185970909914L;

    public String mWorkNo;

    public String mShareUrl;

    public SaveWorkResult()
    {

    }

}
