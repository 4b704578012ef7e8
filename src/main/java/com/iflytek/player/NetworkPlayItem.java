/*
 * A playable item that carries either a ready play address or a request URL from which the address
 * is fetched. request calls RequestTask.fetch, trims the reply body and passes it to the caller's
 * callback. It keeps the pending call so that a new request or cancelRequest can cancel it.
 */
package com.iflytek.player;

import android.content.Context;
import android.media.AudioManager;


/**
 * 网络或本地音频播放项：有播放地址时直接播放，否则先向 requestUrl 请求播放地址（应答正文即地址）
 */
public class NetworkPlayItem extends PlayableItem {

    private final PlayerType playerType;
    private final String playUrl;
    private final String requestUrl;
    private RequestTask.Call request;

    /**
     * @param playerType TypeNetMusic、TypeLocalMusic 或 TypeTTS
     * @param playUrl    播放地址或本地路径，未知时为 null
     * @param requestUrl playUrl 为 null 时请求播放地址的地址
     */
    public NetworkPlayItem(PlayerType playerType, String playUrl, String requestUrl) {
        this.playerType = playerType;
        this.playUrl = playUrl;
        this.requestUrl = requestUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getStreamType() {
        return AudioManager.STREAM_MUSIC;
    }

    @Override
    public String getUrl() {
        // Falls back to requestUrl, so two items without a play address are the same source in
        // isSameSource when their request URLs are equal.
        return playUrl != null ? playUrl : requestUrl;
    }

    @Override
    public PlayableItemType getType() {
        return PlayableItemType.Type_Network;
    }

    @Override
    public PlayerType getPlayerType() {
        return playerType;
    }

    @Override
    public boolean isStreaming() {
        // Only TypeLocalMusic counts as non-streaming and seekable; TypeNetMusic, TypeTTS and
        // TypeAssets are all treated as streaming.
        return playerType != PlayerType.TypeLocalMusic;
    }

    @Override
    public boolean isSeekable() {
        return playerType == PlayerType.TypeLocalMusic;
    }

    @Override
    protected boolean isSameSource(PlayableItem item) {
        return getUrl() != null && getUrl().equals(item.getUrl());
    }

    /**
     * 请求播放地址；结果在主线程交给 callback，errorNo 为 0 表示成功
     */
    public void request(Context context, final PlayableItemCallback callback) {
        // Cancelling first keeps at most one fetch pending. A cancelled Call drops its reply on
        // the main thread, so a stale address never reaches the new callback.
        cancelRequest();
        request = RequestTask.fetch(context, requestUrl, (result, errorNo, msg) -> {
            // Cleared before the callback runs, so the callback can start another request without
            // it being cancelled.
            request = null;
            callback.onResult(result != null ? result.trim() : null, errorNo, msg);
        });
    }

    public void cancelRequest() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }
}
