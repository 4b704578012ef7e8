/*
 * Empty class with no members.
 */
package com.iflytek.codec;

public class MP3Const {
}
