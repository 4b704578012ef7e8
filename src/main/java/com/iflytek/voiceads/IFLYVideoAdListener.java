package com.iflytek.voiceads;

/**
 * Adds video playback events to the general ad callbacks. Progress reports the current position
 * against the total duration.
 */
public interface IFLYVideoAdListener extends IFLYAdListener{

	/**
	 * 视频播放开始回调
	 */
	public void onAdStartPlay();

	/**
	 * 视频播放完成回调
	 */
	public void onAdPlayComplete();

	/**视频播放进度回调
	 * @param currentPosition 当前播放的时间
	 * @param duration 视频的总时长
	 */
	public void onAdPlayProgress(int currentPosition, int duration);
	

}
