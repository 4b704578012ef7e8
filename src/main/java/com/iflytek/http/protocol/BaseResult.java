/*
 * Common fields of a server reply: status, returnCode and returnDesc, an optional coin amount
 * mAddMoney and a caller tag. Success and failure are judged from the status text, ignoring case,
 * while the code checks compare returnCode with fixed values. A status that matches neither list
 * makes both requestSuccess() and requestFailed() false.
 */
package com.iflytek.http.protocol;

import java.io.Serializable;

public class BaseResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 请求成功标识 */
    public static final String REQUEST_SUCCESS_TAG = "success";
    /** 请求失败标识 */
    public static final String REQUEST_FAILED_TAG = "failure";

    public static final String RETCODE_NOT_RING_USER = "7010";

    public static final String RETCODE_NOT_IFLYTEK_RING_USER = "7011";

    /** 返回状态 */
    public String status = null;
    /** 返回编码*/
    public String returnCode = null;
    /** 返回描述 */
    public String returnDesc = null;

    /**
     * The caller's tag, copied in from the request by BaseRequest.handleResult().
     */
    private Object mTag;

    // 如果有加币信息
    public int mAddMoney = 0;

    /**
     * 获取返回编码
     */
    public String getReturnCode() {
        return returnCode;
    }

    /**
     * 获取返回描述.
     */
    public String getReturnDesc() {
        return returnDesc;
    }

    /**
     * 获取返回状态
     */
    public String getStatus() {
        return status;
    }

    /**
     * 设置返回状态
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 设置返回编码
     */
    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    /**
     * 设置返回描述
     */
    public void setReturnDesc(String returnDesc) {
        this.returnDesc = returnDesc;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        this.mTag = tag;
    }

    /**
     * 是否未开通彩铃
     */
    public boolean isNotRingUser() {
        return RETCODE_NOT_RING_USER.equalsIgnoreCase(returnCode);
    }

    /**
     * True for either code, so a 7010 reply counts for both checks.
     */
    public boolean isNotIflytekRingUser() {
        return isNotRingUser() || RETCODE_NOT_IFLYTEK_RING_USER.equalsIgnoreCase(returnCode);
    }

    public boolean phoneNoUsed() {
        return "2107".equalsIgnoreCase(getReturnCode());
    }

    /**
     * 请求是否成功
     */
    public boolean requestSuccess() {
        // A null status gives false here and in requestFailed().
        return (REQUEST_SUCCESS_TAG.equalsIgnoreCase(status)) || "true".equalsIgnoreCase(status);
    }

    /**
     * 请求是否失败
     */
    public boolean requestFailed() {
        return (REQUEST_FAILED_TAG.equalsIgnoreCase(status)) || "fail".equalsIgnoreCase(status) || "false".equalsIgnoreCase(status);
    }
}
