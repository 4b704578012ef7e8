package com.iflytek.http.protocol.setringringbytext;

import com.iflytek.http.protocol.BaseResult;

/**
 * Adds only an audio URL to the BaseResult fields. It stays null until setAudioUrl is called.
 */
public class SetRingringResult extends BaseResult
{
    /**
     * @param audioUrl the audioUrl to set
     */
    public void setAudioUrl(String audioUrl)
    {
        this.mAudioUrl = audioUrl;
    }

    /**
     * @return the audioUrl
     */
    public String getAudioUrl()
    {
        return mAudioUrl;
    }

    private String mAudioUrl = null;
}
