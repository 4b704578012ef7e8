/*
 * Opens an asset once, in the constructor, and keeps the AssetFileDescriptor together with the raw
 * descriptor, start offset and length read from it. AssetsPlayer uses these to play the asset as a
 * byte range of that descriptor. Two items count as the same source when their asset paths match
 * ignoring case, and close releases the descriptor.
 */
package com.iflytek.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * assets内的文件播放项
 */
public class AssetsPlayItem extends PlayableItem {

    private AssetFileDescriptor assetFd;
    /**
     * Taken from assetFd, so it stays usable only until close releases assetFd; the offset and
     * length below say which bytes of it belong to this asset.
     */
    private FileDescriptor fileDescriptor;
    private long startOffset;
    private long length;
    private String assetPath;

    /**
     * Instantiates a new Assets play item.
     *
     * @param context    the context
     * @param filePath the absolute assets path
     */
    public AssetsPlayItem(Context context, String filePath) {
        // A null path is rejected before the try, so the caller gets IllegalArgumentException and
        // not a NullPointerException from openFd.
        if (filePath == null) {
            throw new IllegalArgumentException("AssetsPlayItem: 文件名不能为空");
        }
        try {
            assetPath = filePath;
            assetFd = context.getAssets().openFd(filePath);
            fileDescriptor = assetFd.getFileDescriptor();
            startOffset = assetFd.getStartOffset();
            length = assetFd.getLength();
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unopenable asset becomes an unchecked IllegalArgumentException, so
            // constructing an item needs no IOException handling.
            throw new IllegalArgumentException("AssetsPlayItem: 文件不存在");
        }
    }

    /**
     * Gets file descriptor.
     *
     * @return the file descriptor
     */
    public FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    @Override
    public PlayableItemType getType() {
        return PlayableItemType.Type_Assets;
    }

    @Override
    public PlayerType getPlayerType() {
        return PlayerType.TypeAssets;
    }

    @Override
    protected boolean isSameSource(PlayableItem item) {
        // The cast holds because isSameItem calls this only after checking that both items report
        // the same getType.
        AssetsPlayItem o = (AssetsPlayItem) item;
        if (assetPath == null) return false;
        // Ignoring case means "Sounds/A.mp3" and "sounds/a.mp3" count as one source.
        return assetPath.equalsIgnoreCase(o.assetPath);
    }

    @Override
    public void close() {
        if (assetFd != null) {
            try {
                assetFd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Nulling the field makes a second close do nothing; the cached descriptor, offset and
            // length keep their values.
            assetFd = null;
        }

    }

    /**
     * Gets start offset.
     *
     * @return the start offset
     */
    public long getStartOffset() {
        return startOffset;
    }

    /**
     * Gets length.
     *
     * @return the length
     */
    public long getLength() {
        return length;
    }

}
