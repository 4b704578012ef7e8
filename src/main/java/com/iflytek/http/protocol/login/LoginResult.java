/*
 * Holds what a login reply carries beyond the common status fields: user business info, account
 * info and free-usage tips. LoginResultParser fills each one when its element appears and leaves
 * it null otherwise.
 */
package com.iflytek.http.protocol.login;

import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.loadconfig.UserBusinessInfo;
import com.iflytek.http.protocol.querydymlist.AccountInfo;
import com.iflytek.http.protocol.takefreeusediyring.FreeTips;

public class LoginResult extends BaseResult {

	public FreeTips mFreeTips;
	
	public UserBusinessInfo mUserBussnessInfo;
	
	public AccountInfo mAccountInfo;

	public UserBusinessInfo getUserBussnessInfo() {
		return mUserBussnessInfo;
	}

	public void setUserBussnessInfo(UserBusinessInfo mUserBussnessInfo) {
		this.mUserBussnessInfo = mUserBussnessInfo;
	}

	public FreeTips getFreeTips() {
		return mFreeTips;
	}

	public void setFreeTips(FreeTips freeTips) {
		this.mFreeTips = freeTips;
	}
	
	public boolean isRingtoneUser(){
		// A reply without a userinfo element leaves mUserBussnessInfo null, so both checks answer
		// false instead of throwing.
		return this.mUserBussnessInfo == null ? false : mUserBussnessInfo.isRingtoneUser();
	}
	
	public boolean isDiyRingtoneUser(){
		return this.mUserBussnessInfo == null ? false : mUserBussnessInfo.isDiyRingtoneUser();
	}

	public AccountInfo getAccountInfo() {
		return mAccountInfo;
	}

	public void setAccountInfo(AccountInfo mAccountInfo) {
		this.mAccountInfo = mAccountInfo;
	}

}
