/*
 * Only loads the lame native library when the class is first used.
 */
package com.iflytek.codec;

public class Mp3Encoder {

    static 
    {
        System.loadLibrary("lame");            
    }
}
