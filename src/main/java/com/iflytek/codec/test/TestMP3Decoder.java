package com.iflytek.codec.test;

/**
 * mp3解码测试类
 *
 */
public class TestMP3Decoder
{
}
