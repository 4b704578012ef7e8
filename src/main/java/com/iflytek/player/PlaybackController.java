/*
 * Holds the available players and picks, for each item, the one whose supportsType accepts the
 * item's PlayerType. pause, resume, stop and the getters are then forwarded to that current
 * player. Before any play they return defaults: READY, 0 or false.
 */
package com.iflytek.player;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放控制：按播放项的类型选出播放器，并转达播放器的状态
 */
public class PlaybackController {

    /** 为 true 时，播放前停止其他播放器 */
    private final boolean stopOthers;
    private final List<BasePlayer> players = new ArrayList<BasePlayer>();
    private BasePlayer current;
    private PlayerEventListener listener;

    public PlaybackController(boolean stopOthers) {
        this.stopOthers = stopOthers;
    }

    public void init(Context context) {
        // The players are created only on the first init. Later calls re-run init on the same
        // instances and set the listener again.
        if (players.isEmpty()) {
            players.add(new AudioPlayer());
            players.add(new AssetsPlayer());
        }
        for (BasePlayer player : players) {
            player.init(context);
            // Applies a listener passed to setListener before init, when the list was still empty.
            player.setListener(listener);
        }
    }

    public void setListener(PlayerEventListener listener) {
        this.listener = listener;
        for (BasePlayer player : players) {
            player.setListener(listener);
        }
    }

    public void play(PlayableItem item) {
        for (BasePlayer player : players) {
            // The last matching player in list order becomes current. Only non-matching players
            // are stopped, and only when stopOthers is true.
            if (player.supportsType(item.getPlayerType())) {
                current = player;
            } else if (stopOthers) {
                player.stop();
            }
        }
        current.play(item);
    }

    public boolean pause() {
        return current != null && current.pause();
    }

    public boolean resume() {
        return current != null && current.resume();
    }

    public void stop() {
        if (current != null) {
            current.stop();
        }
    }

    public void release() {
        for (BasePlayer player : players) {
            player.release();
        }
    }

    public PlayState getState() {
        return current != null ? current.getState() : PlayState.READY;
    }

    public int getPosition() {
        return current != null ? current.getPosition() : 0;
    }

    public int getDuration() {
        return current != null ? current.getDuration() : 0;
    }

    public boolean isRequesting() {
        return current != null && current.isRequesting();
    }
}
