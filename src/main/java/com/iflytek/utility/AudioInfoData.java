/*
 * Wraps a scan's list in a serializable object with a fixed serial version, so its serialized form
 * does not rest on a computed UID. hasData treats null and empty alike.
 */
package com.iflytek.utility;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The local audio files a scan found (AudioScanner), kept by CacheManager.saveLocalAudioInfo.
 */
public class AudioInfoData implements Serializable {
    private static final long serialVersionUID = 1L;

    public ArrayList<AudioInfo> mAudioList;

    public AudioInfoData(ArrayList<AudioInfo> list) {
        mAudioList = list;
    }

    public boolean hasData() {
        return mAudioList != null && !mAudioList.isEmpty();
    }
}
