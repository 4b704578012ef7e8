package com.iflytek.codec.test;

/**
 * mp3编码测试类
 */
public class TestMP3Encoder
{
}
