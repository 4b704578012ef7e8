/*
 * Upload request that points at the audio endpoint and otherwise uses the base upload flow.
 */
package com.iflytek.http.protocol.uploadscript;

public class UploadAudioRequest extends UploadScriptRequest
{
	@Override
	protected String buildUrl(String url, String anchorId)
	{
		String uploadUrl;
		// The path parameter is included only when a file path is set.
		if (filePath != null)
		{
			uploadUrl = url + "UploadAudioV5.aspx?t=" + anchorId + "&appid=" + appId + "&uid=" + uid
					+ "&path=" + filePath + "&blkindex=" + blockIndex + "&blkcount=" + blockCount;
		}
		else
		{
			uploadUrl = url + "UploadAudioV5.aspx?t=" + anchorId + "&appid=" + appId + "&uid=" + uid
					+ "&blkindex=" + blockIndex + "&blkcount=" + blockCount;
		}

		return uploadUrl;
	}
}
