/*
 * Plays TTS, network-music and local-music items through a MediaEngine. If an item already has a
 * play URL, it is rewritten by UrlBuilder and played at once. Otherwise the item fetches its
 * address asynchronously, with this player as callback, and onResult plays what comes back. The
 * requesting flag marks a fetch in flight; stop clears it and cancels the item's request. Listener
 * wiring follows the same before-or-after-init rule as the assets player.
 */
package com.iflytek.player;

import android.content.Context;

import com.iflytek.utility.Logger;

/**
 * 系统播放器代理，主要用于播放本地音乐和网络电台
 */
public class AudioPlayer extends BasePlayer implements PlayableItem.PlayableItemCallback {
    private MediaEngine engine;
    private PlayerEventListener listener;

    private NetworkPlayItem currentItem = null;
    /**
     * True from requestPlayUrl until onResult runs or stop is called; init also resets it.
     */
    private boolean requesting;

    /**
     * Used only to log how long the address request took.
     */
    private long requestStartTime;


    @Override
    public boolean supportsType(PlayerType type) {
        // The null check comes first because a switch on a null enum throws NullPointerException.
        if (type == null) return false;

        boolean supports = false;
        // Types not listed, such as TypeAssets, leave supports false.
        switch (type) {
            case TypeTTS:
            case TypeNetMusic:
            case TypeLocalMusic:
                supports = true;
                break;
        }
        return supports;
    }

    @Override
    public void init(Context context) {
        if (engine == null) {
            engine = new MediaEngine(context);

            requesting = false;
            if (listener != null) {
                engine.setListener(listener);
            }
        }
    }

    @Override
    public void setListener(PlayerEventListener listener) {
        this.listener = listener;
        if (engine != null && this.listener != null) {
            engine.setListener(this.listener);
        }
    }

    @Override
    public boolean isRequesting() {
        return requesting;
    }

    private void requestPlayUrl() {
        if (currentItem != null) {
            if (listener != null) {
                // The listener hears onRequestStart before the fetch begins. It later gets
                // onRequestEnd on success, or onError on failure.
                listener.onRequestStart();
            }

            requesting = true;
            requestStartTime = System.currentTimeMillis();
            // The answer arrives through onResult; the engine supplies the Context the item needs
            // for its request.
            currentItem.request(engine.getContext(), this);
        }
    }

    @Override
    public void onResult(String result, int errorNo, String msg) {
        // Cleared first, so isRequesting reports false whether the fetch succeeded or failed.
        requesting = false;
        if (errorNo == 0) {
            Logger.error("somusic", "请求播放接口耗时：" + (System.currentTimeMillis() - requestStartTime) + "毫秒");
            Logger.error("kuyin", "播放地址：" + result);
            // The fetched address goes through the same UrlBuilder rewriting as an address the
            // item already carried in play.
            String playUrl = UrlBuilder.build(engine.getContext(), result);
            engine.play(playUrl, currentItem.getStreamType());
            if (listener != null) {
                listener.onRequestEnd();
            }
        } else {
            if (listener != null) {
                // Every fetch failure is reported as error type 1 with the item's message.
                listener.onError(1, msg);
            }
        }
    }

    @Override
    public int play(PlayableItem _item) {
        if (! supportsType(_item.getPlayerType()) ) {
            Logger.error("AudioPlayer", "播放器不兼容");
            // Return codes: -2 for an unsupported item type, -5 when init has not created the
            // engine, and 0 otherwise.
            return -2;
        }
        if (engine == null) {
            Logger.error("AudioPlayer", "你还没有调用create方法，不能使用");
            return -5;
        }

        // The cast assumes every item whose player type passes supportsType is a NetworkPlayItem;
        // any other class throws ClassCastException here.
        currentItem = (NetworkPlayItem)_item;
        String playUrl = currentItem.getPlayUrl();
        if (playUrl != null) {
            playUrl = UrlBuilder.build(engine.getContext(), playUrl);
            engine.play(playUrl, currentItem.getStreamType());
        } else {
            // 没有播放地址时先请求地址
            requestPlayUrl();
        }
        // 0 is returned even when only a request has started; the sound begins later, in onResult.
        return 0;
    }

    @Override
    public void release() {
        if (engine != null) {
            // stop also cancels a play-address request, whose answer would reach the released engine.
            stop();
            engine.release();
            engine = null;
        }
    }

    @Override
    public int stop() {
        // The flag is cleared and the item's request cancelled before the engine stops, so a
        // pending request is dropped along with playback.
        requesting = false;
        if (currentItem != null) {
            currentItem.cancelRequest();
        }

        if (engine != null) {
            engine.stop();
        }
        return 0;
    }

    @Override
    public boolean pause() {
        return engine != null && engine.pause();
    }

    @Override
    public boolean resume() {
        return engine != null && engine.resume();
    }

    @Override
    public int getPosition() {
        return engine != null ? engine.getPosition() : 0;
    }

    @Override
    public int getDuration() {
        return engine != null ? engine.getDuration() : 0;
    }

    @Override
    public boolean isPlaying() {
        return engine != null ? engine.isPlaying() : false;
    }

    @Override
    public boolean isPaused() {
        return engine != null ? engine.isPaused() : false;
    }

    @Override
    public PlayState getState() {
        return engine != null ? engine.getState() : PlayState.UNINIT;
    }

}
