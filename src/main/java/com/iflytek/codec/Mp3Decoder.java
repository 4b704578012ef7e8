/*
 * Static native MP3 calls from the mad library which, unlike MP3DecoderEx, carry no handle;
 * MyMp3Decoder uses them.
 */
package com.iflytek.codec;

//解码器类
public class Mp3Decoder {
	
	static {  
        System.loadLibrary("mad");  
    } 
	
	public static native int init(int blockSize);
	public static native int decode(byte[] buffer,int length,byte[] outbuffer,boolean endOfStream);
	public static native int unInit();
}
