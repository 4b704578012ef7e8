package com.iflytek.voiceads;

/**
 * Stand-in for the iFLYTEK ad SDK's load error: a code and what it means.
 */
public class AdError {

    private final int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorCode == AdStore.NO_AD ? "no ad for this ad space" : "ad engine not loaded";
    }
}
