/*
 * Loads the speex native library on first use; it has no other members.
 */
package com.iflytek.codec;

public  class SpeexEncoder{

	static 
	{
		System.loadLibrary("speex");
	}
}
