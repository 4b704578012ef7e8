package com.iflytek.codec;

import com.iflytek.player.streamplayer.AudioParam;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 
 * 音频解码器底层
 * 
 */
public abstract class BaseAudioDecoder {
	/**
	 * 获得解码自适应内存大小
	 */
	public abstract int getBufferSize();

	/**
	 * 获得输出数据大小
	 */
	public abstract int getOutputSize(int frameSize);

	/**
	 * 进行帧解码
	 *
	 * @param input 输入原始媒体文件
	 * @param length 输入媒体文件长度
	 * @param output 解码输出的 PCM格式音频数据buffer
	 * @param bLast 是否为最后一个帧
	 */
	public abstract int decodeFrame(byte[] input, int length,
			byte[] output, boolean bLast);

	/**
	 * 作用： 注册文件输入流
	 *
	 * @param is 文件输入流
	 * @return true表示成功；false表示失败
	 */
	public boolean registerInputStream(InputStream is) {
		// The default false means stream registration is not supported by this decoder.
		return false;
	}

	/**
	 * 作用： 注册原始文件输出流
	 *
	 * @param os 文件输出流
	 * @return  true表示成功；false表示失败
	 */
	public boolean registerOutputStream(OutputStream os) {
		return false;
	}

	/**
	 * 结束解码，释放资源
	 */
	public abstract void release();

	/*
	 * 获取解码进度
	 */
	public abstract long getDecodeProgress();

	/**
	 * 获得音频相关参数
	 *
	 */
	public AudioParam getAudioParam() {
		// Null means no audio parameters are available.
		return null;
	}

	/**
	 *@return 输入模式
	 */
	public int getInputMode() {
		return 1;
	}

	/**
	 * 参数：无
	 * 异常：无
	 * 功能：停止解码
	 *
	 **/
	public void stopDecode() {
	}

	/**
	 * 参数：无
	 * 异常：无
	 * 功能：开始解码
	 **/
	public int startDecode() {
		return 0;
	}

	/**
	 * 获取音频时长
	 *
	 * @return 音频时长
	 */
	public long getDuration() {
		// The default is 0 when a subclass gives no duration.
		return 0;
	}
	

}
