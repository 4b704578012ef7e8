/*
 * On any broadcast it receives, pauses the player and resumes it three seconds later, leaving room
 * for the message tone.
 */
package com.iflytek.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.iflytek.player.PlayerService;
import com.iflytek.ui.helper.PlayerHelper;

/**
 * 收到短信时让出提示音：暂停播放，3 秒后恢复
 */
public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final PlayerService service = PlayerHelper.getPlayerService();
        if (service != null) {
            service.suspendPlayback();
            // The Handler uses the looper of the thread running onReceive, normally the main
            // thread, so the resume runs there.
            new Handler().postDelayed(service::resumePlayback, 3000);
        }
    }
}
