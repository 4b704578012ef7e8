/*
 * Upload reply holding the stored path and the audio, original image and thumbnail URLs.
 */
package com.iflytek.http.protocol.uploadscript;

import com.iflytek.http.protocol.BaseResult;

public class UploadScriptResult extends BaseResult
{

	private static final long serialVersionUID = 714224076407849629L;


	/**
	 * 路径
	 */
	private String mPath;

	public String getPath()
	{
		return mPath;
	}

	public void setPath(String path)
	{
		this.mPath = path;
	}
	
	/**
	 * These three URLs are set directly by UploadScriptResultParser.
	 */
	public String mAudioUrl;
	public String mOriImgUrl;
	public String mThumbImgUrl;
	
}
