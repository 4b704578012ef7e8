/*
 * Carries a modifyuserinfo reply: the common status fields from BaseResult plus the user info and
 * account info. ModifyUserInfoResultParser fills each of these when its element is present, and
 * either stays null otherwise.
 */
package com.iflytek.http.protocol.modifyuserinfo;

import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.loadconfig.UserInfo;
import com.iflytek.http.protocol.querydymlist.AccountInfo;

public class ModifyUserInfoResult extends BaseResult {

	private UserInfo mUserInfo;
	
	private AccountInfo mAccountInfo;

	public UserInfo getUserInfo(){
		return mUserInfo;
	}
	
	public void setUserInfo(UserInfo userInfo){
		this.mUserInfo = userInfo;
	}
	
	public AccountInfo getAccountInfo() {
		return mAccountInfo;
	}

	public void setAccountInfo(AccountInfo mAccountInfo) {
		this.mAccountInfo = mAccountInfo;
	}
	
}
