/*
 * Holder filled in by the native AAC decoder; sampleBit carries the value AACDecoderWrapper copies
 * into the sample rate.
 */
package com.iflytek.codec;

public class AACAudioParam {
 public  int channel;        	/**< 通道数目（单声道/立体声）*/          
 public  int sampleBit;        	/**< 采样率*/                             
 public  int bitsPerSample;  	/**< 每个样本占用的比特数*/               
 public int bitrate;	  	/**< 比特率*/            
}
