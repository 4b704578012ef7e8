/*
 * Carries the reply to a text-to-speech ring request: the inherited status fields plus an audio
 * URL, which stays null until the parser sets it.
 */
package com.iflytek.http.protocol.diyringbytts;

import com.iflytek.http.protocol.BaseResult;

public class DiyRingTTSResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private String mAudioUrl = null;

    public String getAudioUrl() {
        return mAudioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.mAudioUrl = audioUrl;
    }

}
