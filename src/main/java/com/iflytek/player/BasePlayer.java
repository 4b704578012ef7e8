package com.iflytek.player;

import android.content.Context;

/**
 * 播放器基类
 */
public abstract class BasePlayer {

    /**
     * Support type boolean.
     *
     * @param type the type
     * @return the boolean
     */
    public abstract boolean supportsType(PlayerType type);

    /**
     * Init.
     *
     * @param context the context
     */
    public abstract void init(Context context);

    /**
     * Sets listener.
     *
     * @param listener the listener
     */
    public abstract void setListener(PlayerEventListener listener);

    /**
     * Is requesting boolean.
     *
     * @return the boolean
     */
    public abstract boolean isRequesting();

    /**
     * On buffer progress.
     *
     * @param progress the progress
     * @param total the total
     */
    public void onBufferProgress(int progress, int total) {
    }

    /**
     * Play int.
     *
     * @param item the item
     * @return the int
     */
    public abstract int play(PlayableItem item);

    /**
     * Release.
     */
    public abstract void release();

    /**
     * Stop int.
     *
     * @return the int
     */
    public abstract int stop();

    /**
     * Pause.
     *
     * @return false when nothing was playing
     */
    public abstract boolean pause();

    /**
     * Resume.
     *
     * @return false when nothing was paused
     */
    public abstract boolean resume();

    /**
     * Gets position.
     *
     * @return the position
     */
    public abstract int getPosition();

    /**
     * Gets duration.
     *
     * @return the duration
     */
    public abstract int getDuration();

    /**
     * Is playing boolean.
     *
     * @return the boolean
     */
    public abstract boolean isPlaying();

    /**
     * Is paused boolean.
     *
     * @return the boolean
     */
    public abstract boolean isPaused();

    /**
     * Gets state.
     *
     * @return the state
     */
    public abstract PlayState getState();


}
