/*
 * Plain result holder that adds one string to BaseResult: the server's audio URL for the uploaded
 * work.
 */
package com.iflytek.http.protocol.uploadscript;

import com.iflytek.http.protocol.BaseResult;

/**
 * Reply of an uploaded work: the URL the server keeps the audio at.
 */
public class UploadScriptResultV5 extends BaseResult {

    private static final long serialVersionUID = 1L;

    public String mServerAudioUrl;
}
