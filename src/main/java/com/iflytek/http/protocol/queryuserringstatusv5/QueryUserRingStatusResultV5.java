/*
 * Carries the ring and DIY-ring status and details plus charge data from the status query.
 * hasOpenRing treats the ring as open only when mCRingStatus is exactly "1", so null or any other
 * value gives false.
 */
package com.iflytek.http.protocol.queryuserringstatusv5;

import com.iflytek.http.protocol.BaseResult;

/**
 * 查询用户铃音设置状态
 */
public class QueryUserRingStatusResultV5 extends BaseResult {
	private static final long serialVersionUID = 7145946101749782635L;

	/** 彩铃：1-已开通 */
	public String mCRingStatus;

	/** 彩铃详情 */
	public String mCRingDital;

	/** 完整铃音状态 */
	public String mDiyRingStatus;

	/** 完整铃音描述 */
	public String mDiyRingDital;

	/** 付费类型 */
	public String mChargeType;

	/** 包月包编号 */
	public String mChargeID;

	/** 计费编码 */
	public String mChargeCode;

	/**
	 * 是否已经开通了彩铃
	 * 
	 * @return true：开通了彩铃，false：未开通彩铃
	 */
	public boolean hasOpenRing() {
		return "1".equals(mCRingStatus);
	}
}
