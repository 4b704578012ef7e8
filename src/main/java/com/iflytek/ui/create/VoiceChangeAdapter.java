package com.iflytek.ui.create;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * The voices of the create screen: what a listed voice offers, and the index of recorded works
 * by voice name kept in the cache.
 */
public class VoiceChangeAdapter {

    /** A voice in the list: id, title, picture and its loaded bitmap. */
    public interface VoiceChangeDataInterface {
        Bitmap getBitmap();

        int getId();

        String getPicName();

        int getPicType();

        String getTitle();

        void setBitmap(Bitmap bm);
    }

    /** One entry of the index of recorded works by voice name. */
    public static class VoicerNameIndex implements Serializable {
        private static final long serialVersionUID = 1L;
    }
}
