/*
 * Maps a player error type to a localized message. Type 1 gives the request-failure string, and
 * any other value, such as 2, gives the playback-failure string.
 */
package com.iflytek.player;

import android.content.Context;

import com.iflytek.colltolistenring.R;

/**
 * 播放错误类型的提示文字
 */
public class ErrorMessages {

    /**
     * @param type 1 请求播放地址失败，其他为播放失败
     */
    public static String getMessage(Context context, int type) {
        return context.getString(type == 1 ? R.string.player_error_request : R.string.player_error_play);
    }
}
