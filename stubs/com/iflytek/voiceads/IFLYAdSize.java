package com.iflytek.voiceads;

/**
 * Stand-in for the iFLYTEK ad SDK's ad sizes.
 */
public enum IFLYAdSize {
    INTERSTITIAL
}
