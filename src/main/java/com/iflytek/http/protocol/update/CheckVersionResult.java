/*
 * Carries the fields of a version-check reply. CheckVersionResultParser fills it through its
 * setters, and callers read it through the getters. Every value is kept as the raw string from the
 * XML, including the need-update flag, and nothing is converted or validated here.
 */
package com.iflytek.http.protocol.update;

import com.iflytek.http.protocol.BaseResult;

/**
 * 检查更新结果
 * 
 */
public class CheckVersionResult extends BaseResult
{
	private String mDescInfo;

	/**
	 * Raw text of the needupdate tag. Callers must interpret it themselves.
	 */
	private String mNeedUpdate;

	private String mUpdateInfo;

	private String mUpdateVersion;

	private String mDownloadUrl;

	public String getDescInfo()
	{
		return mDescInfo;
	}

	public String getDownloadUrl()
	{
		return mDownloadUrl;
	}

	public String getNeedUpdate()
	{
		return mNeedUpdate;
	}

	public String getUpdateInfo()
	{
		return mUpdateInfo;
	}

	public String getUpdateVersion()
	{
		return mUpdateVersion;
	}

	public void setDescInfo(String descInfo)
	{
		this.mDescInfo = descInfo;
	}

	public void setDownloadUrl(String downloadUrl)
	{
		this.mDownloadUrl = downloadUrl;
	}

	public void setNeedUpdate(String needUpdate)
	{
		this.mNeedUpdate = needUpdate;
	}

	public void setUpdateInfo(String updateInfo)
	{
		this.mUpdateInfo = updateInfo;
	}

	public void setUpdateVersion(String updateVersion)
	{
		this.mUpdateVersion = updateVersion;
	}

}
