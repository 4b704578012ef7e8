package com.iflytek.player;

/**
 * 播放状态
 */
public enum PlayState {
    /** 播放器尚未创建 */
    UNINIT,
    /** 空闲，可以播放 */
    READY,
    /** 正在打开数据源 */
    OPENING,
    /** 正在准备（缓冲） */
    PREPARE,
    /** 正在播放 */
    PLAYING,
    /** 已暂停 */
    PAUSED
}
