package com.iflytek.player;

import java.io.IOException;

/**
 * 播放项协议
 */
public abstract class PlayableItem {

    /**
     * Type type.
     */
    public enum PlayableItemType {
        /**
         * Type tts playable item type.
         */
        Type_TTS,
        /**
         * Type tts 2 playable item type.
         */
        Type_TTS2,
        /**
         * Type res playable item type.
         */
        Type_Res,
        /**
         * Type network playable item type.
         */
        Type_Network,
        /**
         * Type url playable item type.
         */
        Type_Url,
        /**
         * Type local playable item type.
         */
        Type_Local,
        /**
         * Type pcm playable item type.
         */
        Type_PCM,
        Type_MultiPCM,
        /**
         * Type assets playable item type.
         */
        Type_Assets
    }

    /**
     * The interface Playable item callback.
     */
    public interface PlayableItemCallback {
        /**
         * On result.
         *
         * @param result  the result
         * @param errorNo the error no
         * @param msg     the msg
         */
        void onResult(String result, int errorNo, String msg);
    }

    ;

    /**
     * Gets type.
     *
     * @return the type
     */
    public abstract PlayableItemType getType();

    /**
     * Gets player type.
     *
     * @return the player type
     */
    public abstract PlayerType getPlayerType();

    /**
     * Is stream ing boolean.
     *
     * @return the boolean
     */
    public boolean isStreaming() {
        // Base defaults describe a non-streaming, non-seekable, valid, non-local item; subclasses
        // override only what differs.
        return false;
    }

    /**
     * Is seekable boolean.
     *
     * @return the boolean
     */
    public boolean isSeekable() {
        return false;
    }

    /**
     * Is valid boolean.
     *
     * @return the boolean
     */
    public boolean isValid() {
        return true;
    }

    /**
     * Is local boolean.
     *
     * @return the boolean
     */
    public boolean isLocal() {
        return false;
    }

    /**
     * Gets url.
     *
     * @return the url
     */
    public String getUrl() {
        // Null by default; only subclasses that carry an address return one.
        return null;
    }

    /**
     * Sets source.
     *
     * @param path the path
     */
    public void setSource(String path) {
    }

    /**
     * Close.
     *
     * @throws IOException the io exception
     */
    public void close() throws IOException {
    }

    /**
     * Is same source boolean.
     *
     * @param item the item
     * @return the boolean
     */
    protected abstract boolean isSameSource(PlayableItem item);

    /**
     * Is same item boolean.
     *
     * @param item the item
     * @return the boolean
     */
    public boolean isSameItem(PlayableItem item) {
        // Items of different types never match, so isSameSource implementations may cast the
        // argument to their own class.
        if (item == null || getType() != item.getType()) return false;

        return isSameSource(item);
    }


}
