/*
 * Tracks a MediaPlayer's lifecycle in a VideoPlayState value through its buffering, completion,
 * prepared, error and seek callbacks, and passes each event on to an optional VideoPlayerListener
 * whose methods carry a 2 suffix. Only onPrepared, onCompletion and onError change the state;
 * buffering and seek events are forwarded unchanged. The SurfaceHolder callbacks are empty.
 */
package com.iflytek.player;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.iflytek.utility.Logger;

/**
 * 视频播放器
 */
public class VideoPlayer implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        SurfaceHolder.Callback, MediaPlayer.OnSeekCompleteListener {
    /**
     * 播放状态标记
     */
    public enum VideoPlayState {
        /**
         * 未初始化
         */
        IDLE ,
        /**
         * 正在初始化
         */
        INIT ,
        /**
         * 等待准备
         */
        PREPARING,
        /**
         * 已经准备完成
         */
        PREPARED,
        /**
         * 正在播放
         */
        PLAYING ,
        /**
         * 暂停
         */
        PAUSED ,
        /**
         * 停止
         */
        STOP ,
        /**
         * 完成状态
         */
        COMPLETED ,
        /**
         * 错误状态
         */
        ERROR ,
        /**
         * 退出状态
         */

        END

    }

    private MediaPlayer mediaPlayer;

    /**
     * No initializer, so this is null until the first prepared, completion or error callback.
     */
    private VideoPlayState playState;
    private VideoPlayerListener listener;

    @Override
    public void onCompletion(MediaPlayer player) {
        // MediaPlayer calls onCompletion after an error when onError returns false. In that case
        // the state goes from ERROR to IDLE and the listener hears no completion.
        if (playState == VideoPlayState.ERROR) {
            playState = VideoPlayState.IDLE;
        } else {
            playState = VideoPlayState.COMPLETED;
            if (listener != null) {
                listener.onCompletion2(player);
            }
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer player) {
        if (listener!=null) {
            listener.onSeekComplete2(player);
        }
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        // The state becomes ERROR only for a non-null player, but the listener is told in either
        // case.
        if (player != null) {
            // The player that failed is reset and the state moves to ERROR.
            player.reset();
            playState = VideoPlayState.ERROR;
        }
        if (listener != null) {
            // The listener's return value is ignored; this method always returns false.
            listener.onError2(player, what, extra);
        }

        Logger.error("", "视频播放出错了");
        // Returning false means MediaPlayer follows up with onCompletion, which the ERROR branch
        // above handles.
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer player, int percent) {
        if (listener != null) {
            listener.onBufferingUpdate2(player, percent);
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // The state is set before the listener runs, so the listener already sees PREPARED.
        playState = VideoPlayState.PREPARED;
        if (listener != null) {
            listener.onPrepared2(player);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * 播放事件回调接口
     */
    public interface VideoPlayerListener{
        /**
         * 缓存改变.
         *
         * @param player 播放器信息
         * @param percent 变化数值
         */
        void onBufferingUpdate2(MediaPlayer player, int percent);

        /**
         * 发生错误.
         *
         * @param player 播放器信息
         * @param what 错误码
         * @param extra  错误码
         * @return 布尔值 布尔值
         */
        boolean onError2(MediaPlayer player, int what, int extra);

        /**
         * 回放完成回调.
         *
         * @param player 多媒体播放器
         */
        void onCompletion2(MediaPlayer player);

        /**
         * 回放准备回调，播放前调用.
         *
         * @param player 多媒体播放器
         */
        void onPrepared2(MediaPlayer player);

        /**
         * 跳转完成后调用.
         *
         * @param player 多媒体播放器
         */
        void onSeekComplete2(MediaPlayer player);
    }

}
