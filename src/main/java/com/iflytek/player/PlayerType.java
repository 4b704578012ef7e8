/*
 * Kinds of player an item can need; PlaybackController matches them against each player's
 * supportsType.
 */
package com.iflytek.player;

/**
 * 播放项所需的播放器类型
 */
public enum PlayerType {
    TypeAssets,
    TypeTTS,
    TypeNetMusic,
    TypeLocalMusic
}
