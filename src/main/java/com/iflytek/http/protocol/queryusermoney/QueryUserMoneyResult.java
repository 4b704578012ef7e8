package com.iflytek.http.protocol.queryusermoney;

import com.iflytek.http.protocol.BaseResult;
import com.iflytek.utility.NumberUtils;

public class QueryUserMoneyResult extends BaseResult
{
	private static final long serialVersionUID = 1L;
	public String mFreezeMoney;
	private String mMoney;

	public String getMoney()
	{
		// The raw server text goes through NumberUtils.parseInt, so the string returned is the integer
		// form of mMoney.
		return String.valueOf(NumberUtils.parseInt(mMoney));
	}
	
	public int getMoneyCount()
	{
		return NumberUtils.parseInt(mMoney);
	}

	public void setMoney(String money)
	{
		mMoney = money;
	}
}
