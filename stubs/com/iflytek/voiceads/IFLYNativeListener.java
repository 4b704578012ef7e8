package com.iflytek.voiceads;

import com.iflytek.voiceads.listener.DiaglogConfirmListener;

import java.util.List;

/**
 * Stand-in for the iFLYTEK ad SDK's native ad listener.
 */
public interface IFLYNativeListener extends DiaglogConfirmListener {

    void onADLoaded(List<NativeADDataRef> ads);

    void onAdFailed(AdError error);
}
