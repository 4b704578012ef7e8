/*
 * Result that carries the single URL returned by an upload.
 */
package com.iflytek.http.protocol.uploadrecord;

import com.iflytek.http.protocol.BaseResult;

public class UploadRecordResult extends BaseResult{

	
	private String mUrl;
	
	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String mUrl) {
		this.mUrl = mUrl;
	}

	
}
