package com.iflytek.codec;

/**
 * Every method is native and static. All but decodeInit take the handle that decodeInit returned,
 * until decodeUnInit is called on it.
 */
public class AACDecoder {
	static {
		// This loads the native aac-decoder library when the class is first used.
		System.loadLibrary("aac-decoder");
	}

	/**
	 * 初始化AAC 解码器，返回解码句柄
	 */
	public static native long decodeInit();

	/**
	 * AAC流解码
	 * 
	 * @param handle
	 *            句柄
	 * @param inBuffer
	 *            流的数据
	 * @param len
	 *            数据的长度
	 * @param pro
	 *            输出的数据
	 * @return 返回输出的长度
	 */
	public static native int decodeStreamProcess(long handle, byte[] inBuffer,
			int len, byte[] pro);

	/**
	 * 获取解码的音频的参数
	 * 
	 * @param handle
	 *            解码器句柄
	 * @param pParams
	 *            音频的配置参数
	 * @return 返回AAC音频流的配置信息
	 */
	public static native AACAudioParam getAACAudioParams(long handle,
			AACAudioParam pParams);

	/**
	 * 获取已经被解码的比特数
	 * 
	 * @param handle 解码器句柄
	 * @return 返回已经被解码的比特 数
	 */
	public static native long getDecodedBits(long handle);

	/**
	 * 反初始化AAC解码器
	 * 
	 * @param handle
	 *            解码句柄
	 */
	public static native void decodeUnInit(long handle);
}
