/*
 * Plays asset items by handing their descriptor, offset and length to a MediaEngine. The engine is
 * created in init and dropped in release. The state and position queries return 0, false or UNINIT
 * while no engine exists. A listener may be set before or after init; whichever call comes second
 * passes it to the engine. This player fetches nothing, so isRequesting is always false.
 */
package com.iflytek.player;

import android.content.Context;

import java.io.FileDescriptor;

/**
 * 系统播放assets内文件的播放器
 */
public class AssetsPlayer extends BasePlayer {

    private MediaEngine engine;
    private AssetsPlayItem currentItem;
    private PlayerEventListener listener;

    @Override
    public boolean supportsType(PlayerType type) {
        return type == PlayerType.TypeAssets;
    }

    @Override
    public void init(Context context) {
        // Repeated init calls keep the existing engine; a new one is built only after release has
        // nulled it.
        if (engine == null) {
            engine = new MediaEngine(context);

            if (listener != null) {
                engine.setListener(listener);
            }
        }
    }

    @Override
    public void setListener(PlayerEventListener listener) {
        this.listener = listener;
        // Before init the listener is only stored for init to apply. Passing null leaves the
        // engine's earlier listener in place.
        if (engine != null && this.listener != null) {
            engine.setListener(this.listener);
        }
    }

    @Override
    public boolean isRequesting() {
        return false;
    }

    @Override
    public int play(PlayableItem item) {
        // Returns -1 for any item that is not an asset item. init must have run first, because the
        // engine is used here without a null check.
        if (! supportsType(item.getPlayerType())) return -1;
        currentItem = (AssetsPlayItem) item;

        FileDescriptor fd = currentItem.getFileDescriptor();
        long offset = currentItem.getStartOffset();
        long length = currentItem.getLength();
        // The offset and length limit playback to this asset's slice of the shared descriptor.
        engine.play(fd, offset, length);
        return 0;
    }

    @Override
    public void release() {
        if (engine != null) {
            engine.stop();
            // The engine is stopped before being released and then nulled, so later calls take the
            // default branches and init can build a fresh engine.
            engine.release();
            engine = null;
        }
    }

    @Override
    public int stop() {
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
