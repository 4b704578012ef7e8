package com.iflytek.codec.test;

/**
 * speex解码测试类
 *
 */
public class TestSpeexCodec
{
}
