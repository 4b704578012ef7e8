/*
 * Reports an ad load's outcome as a success flag, a payload and a code.
 */
package com.iflytek.ads;

public interface AdCallback {

    void onResult(boolean success, Object data, int code);
}
