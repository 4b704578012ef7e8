/*
 * Lazily binds the application context to PlayerService and caches the service from the binder
 * once connected. getPlayerService both starts the binding and returns whatever is connected so
 * far, so callers must handle null until onServiceConnected has run.
 */
package com.iflytek.ui.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.iflytek.player.PlayerService;
import com.iflytek.ui.MyApplication;

/**
 * 应用与播放服务的绑定
 */
public class PlayerHelper {

    private static PlayerService service;
    private static boolean bound;

    private static final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((PlayerService.PlayerBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    /**
     * 绑定的播放服务；首次调用时开始绑定，连上之前返回 null
     */
    public static PlayerService getPlayerService() {
        if (!bound) {
            Context context = MyApplication.getInstance();
            // bindService returns false when the binding could not start; bound then stays false
            // and the next call tries again.
            bound = context.bindService(new Intent(context, PlayerService.class), connection, Context.BIND_AUTO_CREATE);
        }
        return service;
    }
}
