/*
 * Groups a mutable long energy total and int count, both zero initially.
 */
package com.iflytek.pcm;

/**
 * PCM处理
 */
public class PCMUtil {

	/**
	 * 能量处理结果
	 *
	 **/
	public static final class EnergyBlock {
		public long energy = 0;
		public int count = 0;
	};

}
