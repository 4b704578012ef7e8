/*
 * Drives one Android MediaPlayer and mirrors its progress in a PlayState and in
 * PlayerEventListener calls. A play call opens a source (creating or resetting the player), sets
 * the data source and prepares asynchronously; onPrepared starts playback, and completion, errors
 * and stop return the state to READY. pause acts only from PLAYING and resume only from PAUSED.
 * release frees the player and sets UNINIT, and the next play creates a new one. The listener may
 * be null, and every notification checks for it.
 */
package com.iflytek.player;

import android.content.Context;
import android.media.MediaPlayer;

import com.iflytek.utility.Logger;

import java.io.FileDescriptor;

/**
 * 系统 MediaPlayer 的封装：打开数据源、异步准备、播放、暂停、停止，并把状态变化交给监听者
 */
public class MediaEngine implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener {

    private final Context context;
    private MediaPlayer player;
    private PlayerEventListener listener;
    /**
     * Starts as READY even though no player exists yet; only release sets UNINIT.
     */
    private PlayState state = PlayState.READY;
    /** 本次播放是否已报告过流数据结束 */
    private boolean dataEnd;

    public MediaEngine(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setListener(PlayerEventListener listener) {
        this.listener = listener;
    }

    /**
     * 播放网络地址或本地路径
     */
    public void play(String url, int streamType) {
        MediaPlayer mp = open();
        try {
            mp.setAudioStreamType(streamType);
            mp.setDataSource(url);
        } catch (Exception e) {
            fail(e);
            return;
        }
        prepare();
    }

    /**
     * 播放文件描述符中从 offset 起 length 字节的内容
     */
    public void play(FileDescriptor fd, long offset, long length) {
        MediaPlayer mp = open();
        try {
            mp.setDataSource(fd, offset, length);
        } catch (Exception e) {
            fail(e);
            return;
        }
        prepare();
    }

    /**
     * Creates the MediaPlayer once and registers this object for all five callbacks. Later calls
     * reset the same instance, which returns it to the idle state that setDataSource requires.
     * Clearing dataEnd here lets each new source report its stream end once.
     */
    private MediaPlayer open() {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.setOnBufferingUpdateListener(this);
            player.setOnInfoListener(this);
        } else {
            player.reset();
        }
        dataEnd = false;
        state = PlayState.OPENING;
        if (listener != null) {
            listener.onPlayStateChanged();
        }
        return player;
    }

    private void prepare() {
        state = PlayState.PREPARE;
        if (listener != null) {
            listener.onPlaybackPrepare();
        }
        // prepareAsync returns at once, and onPrepared or onError arrives later. Until then the
        // state stays PREPARE, so pause and resume both return false.
        player.prepareAsync();
    }

    private void fail(Exception e) {
        Logger.error("MediaEngine", "打开播放源失败：" + e);
        // Resetting brings the player back to idle so the next open starts from a known state. A
        // bad data source is reported as error type 2, the same as a playback error.
        player.reset();
        state = PlayState.READY;
        if (listener != null) {
            listener.onError(2, null);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts as soon as preparation finishes; there is no separate start call.
        mp.start();
        state = PlayState.PLAYING;
        if (listener != null) {
            listener.onPlaybackStarted();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        state = PlayState.READY;
        if (listener != null) {
            listener.onPlaybackComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.error("MediaEngine", "播放出错：" + what + "," + extra);
        // Handled here, so MediaPlayer does not call onCompletion after it.
        mp.reset();
        state = PlayState.READY;
        if (listener != null) {
            listener.onError(2, null);
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (listener != null) {
            listener.onBuffering(percent);
            // Reports onStreamDataEnd only on the first update at or above 100 percent for each
            // source. Example: updates of 100 and then 100 again send onStreamDataEnd once, until
            // open clears dataEnd.
            if (percent >= 100 && !dataEnd) {
                dataEnd = true;
                listener.onStreamDataEnd();
            }
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && listener != null) {
            listener.onBufferEnd();
        }
        return false;
    }

    public boolean pause() {
        // Pausing while OPENING or PREPARE returns false and leaves the player untouched.
        if (state != PlayState.PLAYING) {
            return false;
        }
        player.pause();
        state = PlayState.PAUSED;
        if (listener != null) {
            listener.onPlaybackPaused();
        }
        return true;
    }

    public boolean resume() {
        if (state != PlayState.PAUSED) {
            return false;
        }
        player.start();
        state = PlayState.PLAYING;
        if (listener != null) {
            listener.onPlaybackStarted();
        }
        return true;
    }

    public void stop() {
        // Does nothing when no player exists or it is already idle. From OPENING, PREPARE, PLAYING
        // or PAUSED it resets the player to idle and reports onPlaybackStopped.
        if (player == null || state == PlayState.READY) {
            return;
        }
        player.reset();
        state = PlayState.READY;
        if (listener != null) {
            listener.onPlaybackStopped();
        }
    }

    /**
     * After release, player is null and the state is UNINIT. pause, resume and the position
     * getters then return without touching the player, and play builds a new one through open.
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        state = PlayState.UNINIT;
    }

    public int getPosition() {
        // The player is queried only in PLAYING or PAUSED. Every other state returns 0, including
        // after release when player is null.
        return isPlaying() || isPaused() ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return isPlaying() || isPaused() ? player.getDuration() : 0;
    }

    public boolean isPlaying() {
        return state == PlayState.PLAYING;
    }

    public boolean isPaused() {
        return state == PlayState.PAUSED;
    }

    public PlayState getState() {
        return state;
    }
}
