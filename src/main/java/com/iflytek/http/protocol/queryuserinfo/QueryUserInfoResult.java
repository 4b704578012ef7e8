/*
 * Holds the parsed user info reply. Besides the status fields set through BaseResult, it carries
 * business info, account info and free tips. Each of these three stays null until
 * QueryUserInfoParser meets the matching element and calls its setter.
 */
package com.iflytek.http.protocol.queryuserinfo;

import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.loadconfig.UserBusinessInfo;
import com.iflytek.http.protocol.querydymlist.AccountInfo;
import com.iflytek.http.protocol.takefreeusediyring.FreeTips;

public class QueryUserInfoResult extends BaseResult {

	private static final long serialVersionUID = -1862389312808379672L;
	private UserBusinessInfo	mUserBussnessInfo;
	private AccountInfo mAccountInfo;
	private FreeTips mFreeTips;
	
	public AccountInfo getAccountInfo() {
		return this.mAccountInfo;
	}

	public FreeTips getFreeTips() {
		return this.mFreeTips;
	}
	
	public UserBusinessInfo getUserBussnessInfo() {
		return this.mUserBussnessInfo;
	}

	public void setAccountInfo(AccountInfo accountInfo) {
		this.mAccountInfo = accountInfo;
	}

	public void setFreeTips(FreeTips freetips) {
		this.mFreeTips = freetips;
	}

	public void setUserBussnessInfo(UserBusinessInfo userBussnessInfo) {
		this.mUserBussnessInfo = userBussnessInfo;
	}
}
