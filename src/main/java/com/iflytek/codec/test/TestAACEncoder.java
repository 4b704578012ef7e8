/*
 * Declares an empty class with no fields or methods.
 */
package com.iflytek.codec.test;

public class TestAACEncoder
{
}
