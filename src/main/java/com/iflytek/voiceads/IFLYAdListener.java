/*
 * Callbacks an ad reports through: receipt, exposure, click, close and load failure with an
 * AdError, plus whatever DiaglogConfirmListener declares.
 */
package com.iflytek.voiceads;

import com.iflytek.voiceads.listener.DiaglogConfirmListener;

public interface IFLYAdListener extends DiaglogConfirmListener {
	
	/**
	 * 广告接收回调.
	 */
	public void onAdReceive();

	/**
	 * 广告展现回调.
	 */
	public void onAdExposure();

	/**
	 * 广告加载失败回调.
	 * @param error 加载失败的原因
	 */
	public void onAdFailed(AdError error);

	/**
	 * 广告被点击回调.
	 */
	public void onAdClick();

	/**
	 * 广告关闭回调.
	 */
	public void onAdClose();

}
