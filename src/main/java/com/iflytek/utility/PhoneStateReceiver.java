/*
 * On each phone-state broadcast, pauses the player unless the new state is idle, in which case
 * playback resumes. Nothing happens when there is no player service.
 */
package com.iflytek.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.iflytek.player.PlayerService;
import com.iflytek.ui.helper.PlayerHelper;

/**
 * 来电或通话时暂停播放，挂断后恢复
 */
public class PhoneStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PlayerService service = PlayerHelper.getPlayerService();
        if (service == null) {
            return;
        }
        // Ringing, off-hook, and a broadcast without the state extra all suspend playback.
        if (TelephonyManager.EXTRA_STATE_IDLE.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
            service.resumePlayback();
        } else {
            service.suspendPlayback();
        }
    }
}
