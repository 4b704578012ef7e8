package com.iflytek.voiceads.listener;

/**
 * Stand-in for the iFLYTEK ad SDK's download-confirm dialog listener.
 */
public interface DiaglogConfirmListener {

    void onCancel();

    void onConfirm();
}
