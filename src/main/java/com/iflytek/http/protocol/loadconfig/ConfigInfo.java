/*
 * Result of the config request. It holds what the server sent as plain strings, set one by one by
 * a parser, plus nested objects for the user's business info, permissions, account and free tips,
 * and two lists that grow through add calls. Nothing here parses or checks the values. The
 * user-facing answers (login state, nickname, ring status, operator) are derived from the
 * AccountInfo instead of stored, so they change as soon as setAccountInfo replaces it. With no
 * account set they return null, false or 0.
 */
package com.iflytek.http.protocol.loadconfig;

import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.querydymlist.AccountInfo;
import com.iflytek.http.protocol.takefreeusediyring.FreeTips;

import java.util.ArrayList;
import java.util.List;

/**
 * The client config the server returns (request "config"): server URLs, update info, the
 * session and user ids, the user's business state and account.
 */
public class ConfigInfo extends BaseResult {

    private static final long serialVersionUID = 1L;
    private String mBaseUrl;
    private String mPublicUrl;
    /**
     * Update fields: the need-update flag, the text, the version and the download URL, all kept as
     * the reply's strings.
     */
    private String mNeedupdate;
    private String mUpdateInfo;
    private String mUpdateVersion;
    private String mDownloadUrl;
    private String mCaller;
    /**
     * Session and user ids from the reply. The uid is separate from the account id that getUserId
     * returns.
     */
    private String mSid;
    private String mUid;
    private String mFriendRecommend;
    /**
     * Stored as given; isLogin does not read it.
     */
    private String mLoginStatus;
    private String mSystemTime;
    private String mCheck;
    private String mRingConfirm;
    private String mLoginType;
    private String mOpenRingtoneType;
    private String mVersionName;
    private String mDownFrom;
    private String mInnerAppId;
    private String mOpenRingTypeDesc;
    private String mLoginPwd;
    private String mSMSUpLink;
    private String mSMSUpLinkNo;
    /**
     * Start, end and interval of the push window, kept as strings for the caller to interpret.
     */
    private String mPushInfoStartTime;
    private String mPushInfoEndTime;
    private String mPushInfoInterval;
    private String mAppUrl;
    private String mSearchHint;
    private String mVSearchHint;
    /**
     * False unless setAutoLogin(true) has been called.
     */
    private boolean mAutoLogin;
    /**
     * May stay null; getCallerProvince checks both this and its inner business record.
     */
    private UserBusinessInfo mUserBussnessInfo;
    private BusinessPermission mBussnessPermission;
    /**
     * Source of the derived getters at the end of the class.
     */
    private AccountInfo mAccountInfo;
    private FreeTips mFreeTips;
    /**
     * Final lists that are never replaced, only appended to; duplicates are kept.
     */
    private final List<String> mSMSDownNos = new ArrayList<String>();
    private final List<FreeFlowItem> mFreeFlowList = new ArrayList<FreeFlowItem>();

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void setBaseUrl(String value) {
        mBaseUrl = value;
    }

    public String getPublicUrl() {
        return mPublicUrl;
    }

    public void setPublicUrl(String value) {
        mPublicUrl = value;
    }

    public String getNeedupdate() {
        return mNeedupdate;
    }

    public void setNeedupdate(String value) {
        mNeedupdate = value;
    }

    public String getUpdateInfo() {
        return mUpdateInfo;
    }

    public void setUpdateInfo(String value) {
        mUpdateInfo = value;
    }

    public String getUpdateVersion() {
        return mUpdateVersion;
    }

    public void setUpdateVersion(String value) {
        mUpdateVersion = value;
    }

    public void setDownloadUrl(String value) {
        mDownloadUrl = value;
    }

    public String getCaller() {
        return mCaller;
    }

    public void setCaller(String value) {
        mCaller = value;
    }

    public String getSid() {
        return mSid;
    }

    public void setSid(String value) {
        mSid = value;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String value) {
        mUid = value;
    }

    public String getFriendRecommend() {
        return mFriendRecommend;
    }

    public void setFriendRecommend(String value) {
        mFriendRecommend = value;
    }

    public void setLoginStatus(String value) {
        mLoginStatus = value;
    }

    public void setSystemTime(String value) {
        mSystemTime = value;
    }

    public void setCheck(String value) {
        mCheck = value;
    }

    public void setRingConfirm(String value) {
        mRingConfirm = value;
    }

    public void setLoginType(String value) {
        mLoginType = value;
    }

    public void setOpenRingtoneType(String value) {
        mOpenRingtoneType = value;
    }

    public void setVersionName(String value) {
        mVersionName = value;
    }

    public void setDownFrom(String value) {
        mDownFrom = value;
    }

    public void setInnerAppId(String value) {
        mInnerAppId = value;
    }

    public void setOpenRingTypeDesc(String value) {
        mOpenRingTypeDesc = value;
    }

    public String getLoginPwd() {
        return mLoginPwd;
    }

    public void setLoginPwd(String value) {
        mLoginPwd = value;
    }

    public void setSMSUpLink(String value) {
        mSMSUpLink = value;
    }

    public void setSMSUpLinkNo(String value) {
        mSMSUpLinkNo = value;
    }

    public String getPushInfoStartTime() {
        return mPushInfoStartTime;
    }

    public void setPushInfoStartTime(String value) {
        mPushInfoStartTime = value;
    }

    public String getPushInfoEndTime() {
        return mPushInfoEndTime;
    }

    public void setPushInfoEndTime(String value) {
        mPushInfoEndTime = value;
    }

    public String getPushInfoInterval() {
        return mPushInfoInterval;
    }

    public void setPushInfoInterval(String value) {
        mPushInfoInterval = value;
    }

    public void setAppUrl(String value) {
        mAppUrl = value;
    }

    public String getSearchHint() {
        return mSearchHint;
    }

    public void setSearchHint(String value) {
        mSearchHint = value;
    }

    public String getVSearchHint() {
        return mVSearchHint;
    }

    public void setVSearchHint(String value) {
        mVSearchHint = value;
    }

    public boolean getAutoLogin() {
        return mAutoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        mAutoLogin = autoLogin;
    }

    public UserBusinessInfo getUserBussnessInfo() {
        return mUserBussnessInfo;
    }

    public void setUserBussnessInfo(UserBusinessInfo info) {
        mUserBussnessInfo = info;
    }

    public void setBussnessPermission(BusinessPermission permission) {
        mBussnessPermission = permission;
    }

    public AccountInfo getAccountInfo() {
        return mAccountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        mAccountInfo = accountInfo;
    }

    public void setFreeTips(FreeTips freeTips) {
        mFreeTips = freeTips;
    }

    public void addSMSDownNo(String number) {
        mSMSDownNos.add(number);
    }

    /**
     * Returns the live list, so changes made by the caller show here.
     */
    public List<FreeFlowItem> getFreeFlowList() {
        return mFreeFlowList;
    }

    public void addFreeFlowItem(FreeFlowItem item) {
        mFreeFlowList.add(item);
    }

    /** The logged-in account's id, null when no one is logged in. */
    public String getUserId() {
        // E.g. an account with id 12 gives "12". No account, or an account read without an id tag,
        // gives null.
        return mAccountInfo == null ? null : mAccountInfo.mId;
    }

    public boolean isLogin() {
        // True whenever the account holds any non-null id string.
        return getUserId() != null;
    }

    public String getNickName() {
        // The raw nickname, unlike AccountInfo.formatNickName, which falls back to the login
        // account.
        return mAccountInfo == null ? null : mAccountInfo.mNickName;
    }

    public String getUserDiyRingStatus2() {
        return mAccountInfo == null ? null : mAccountInfo.mDiyRingStatus;
    }

    /** 自彩铃收费（定制版）用户 */
    public boolean isDiyRingUser2() {
        // "1" gives true; "0", any other text, or no account gives false.
        return "1".equals(getUserDiyRingStatus2());
    }

    public String getUserRingStatus2() {
        return mAccountInfo == null ? null : mAccountInfo.mRingStatus;
    }

    /** The account's operator: 1, 2 or 3; 0 when unknown. */
    public int getOperator() {
        // mOptType is also 0 when the reply had no opttype tag, so that case reads as unknown too.
        return mAccountInfo == null ? 0 : mAccountInfo.mOptType;
    }

    public String getCallerProvince() {
        // Gives null instead of throwing when the business info or its inner record is missing.
        return mUserBussnessInfo == null || mUserBussnessInfo.getBusinessInfo() == null ? null
                : mUserBussnessInfo.getBusinessInfo().getProvince();
    }
}
