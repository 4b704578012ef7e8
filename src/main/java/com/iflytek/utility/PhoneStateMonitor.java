/*
 * Silences the ringer for an incoming call while a no-disturb setting is set. The ringer mode in
 * force is saved first and put back when the phone returns to idle.
 */
package com.iflytek.utility;

import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 通话状态监听：设有勿扰时来电静音，通话结束后恢复原来的铃声模式
 */
public class PhoneStateMonitor extends PhoneStateListener {

    private final AudioManager audioManager;
    private PhoneNoDisturb noDisturb;
    /** 静音前的铃声模式，-1 表示未静音 */
    private int savedRingerMode = -1;

    public PhoneStateMonitor(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    public void setNoDisturb(PhoneNoDisturb noDisturb) {
        this.noDisturb = noDisturb;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        // The saved-mode check stops a second ringing report from saving SILENT over the user's
        // mode. An answered call stays silent until idle, because OFFHOOK changes nothing.
        if (state == TelephonyManager.CALL_STATE_RINGING && noDisturb != null && savedRingerMode < 0) {
            savedRingerMode = audioManager.getRingerMode();
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        } else if (state == TelephonyManager.CALL_STATE_IDLE && savedRingerMode >= 0) {
            audioManager.setRingerMode(savedRingerMode);
            savedRingerMode = -1;
        }
    }
}
