/*
 * Version 5 upload request that targets the v5 u_wk endpoint and reads a JSON reply. buildUrl
 * takes the user id from the session config instead of the uid field. onResponse buffers the whole
 * body and passes it to UploadScriptV5JsonParser, then delivers the result through onResultV5.
 */
package com.iflytek.http.protocol.uploadscript;

import android.net.Uri;

import com.iflytek.http.protocol.BaseResultParser;
import com.iflytek.http.protocol.loadconfig.ConfigInfo;
import com.iflytek.ui.AppSession;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UploadScriptV5Request extends UploadScriptRequest {
	private String format;

	public UploadScriptV5Request(String format) {
		this.format = format;
	}

	@Override
	protected String buildUrl(String url, String anchorId) {
		String uploadUrl = "";
		// With no config, both branches return an empty URL. Otherwise the index is one-based, so
		// blockIndex 0 with blockCount 3 sends index=1&total=3.
		if (filePath != null) {
			ConfigInfo configInfo = AppSession.getInstance().getConfigInfo();
			if (configInfo == null) {
				return uploadUrl;
			} else {
				// A null user id becomes an empty userid value.
				String user = configInfo.getUserId() == null ? "" : configInfo.getUserId();
				uploadUrl = url.concat("v5/").concat("u_wk?t=").concat(anchorId).concat("&userid=").concat(user)
						.concat("&url=").concat(Uri.encode(filePath)).concat("&index=").concat(String.valueOf(blockIndex + 1))
						.concat("&total=").concat(String.valueOf(blockCount)).concat("&fmt=").concat(format);
			}
		} else {
			ConfigInfo configInfo = AppSession.getInstance().getConfigInfo();
			if (configInfo == null) {
				return uploadUrl;
			} else {
				String user = configInfo.getUserId() == null ? "" : configInfo.getUserId();
				// Without a file path, the url parameter is sent empty.
				uploadUrl = url.concat("v5/").concat("u_wk?t=").concat(anchorId).concat("&userid=").concat(user)
						.concat("&url=").concat("").concat("&index=").concat(String.valueOf(blockIndex + 1))
						.concat("&total=").concat(String.valueOf(blockCount)).concat("&fmt=").concat(format);
			}
		}
		return uploadUrl;
	}

	@Override
	public void onResponse(InputStream input) {
		if (input == null) {
			onError(-1);
		} else if (listener != null) {
			UploadScriptResultV5 result = null;
			try {
				// Reads the body one byte at a time into memory before parsing.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int i;
				while ((i = input.read()) != -1) {
					baos.write(i);
				}
				BaseResultParser parser = new UploadScriptV5JsonParser();
				result = (UploadScriptResultV5) parser.parse(baos);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (result == null) {
				onError(-1);
			} else {
				listener.onResultV5(result);
			}
		}
	}
}
