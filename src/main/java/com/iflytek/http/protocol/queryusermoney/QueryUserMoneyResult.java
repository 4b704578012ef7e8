package com.iflytek.http.protocol.queryusermoney;

import com.iflytek.http.protocol.BaseResult;
import com.iflytek.utility.NumberUtil;

public class QueryUserMoneyResult extends BaseResult
{
	private static final long serialVersionUID = 1L;
	public String mFreezeMoney;
	private String mMoney;

	public String getMoney()
	{
		// The raw server text goes through NumberUtil.toInt, so the string returned is the integer
		// form of mMoney.
		return String.valueOf(NumberUtil.toInt(mMoney));
	}
	
	public int getMoneyCount()
	{
		return NumberUtil.toInt(mMoney);
	}

	public void setMoney(String money)
	{
		mMoney = money;
	}
}
