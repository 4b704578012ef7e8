/*
 * Callbacks through which players and request tasks report progress. In the code shown, onError
 * uses type 1 for a failed address request and type 2 for a failed source or playback.
 */
package com.iflytek.player;

/**
 * 播放事件回调
 */
public interface PlayerEventListener {

    /** 流数据已全部取得 */
    void onStreamDataEnd();

    /** 开始请求播放地址 */
    void onRequestStart();

    /** 播放地址请求结束 */
    void onRequestEnd();

    void onPlaybackStopped();

    void onPlaybackStarted();

    /** 开始准备（缓冲） */
    void onPlaybackPrepare();

    void onPlaybackPaused();

    void onPlaybackComplete();

    /**
     * MediaEngine sends this each time it starts opening a new source.
     */
    void onPlayStateChanged();

    /**
     * @param errorType 1 请求失败，2 播放失败
     * @param msg       错误描述，可为 null
     */
    void onError(int errorType, String msg);

    /** @param progress 缓冲百分比 */
    void onBuffering(int progress);

    void onBufferEnd();
}
