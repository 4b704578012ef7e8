package com.iflytek.codec.test;

/**
 * aac解码测试类
 *
 */
public class TestAACDecoder
{
}
