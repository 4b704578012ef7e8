/*
 * A serializable record of one local audio file; setName trims only when asked and passes null
 * through unchanged.
 */
package com.iflytek.utility;

import java.io.Serializable;

/**
 * 本地音频信息：文件路径与显示名称。
 */
public class AudioInfo implements Serializable {
	public String mPath;
	public String mName;

	/**
	 * @param _strName 名称
	 * @param _blnTrim 是否去掉首尾空白
	 */
	public void setName(String _strName, boolean _blnTrim) {
		mName = _blnTrim && _strName != null ? _strName.trim() : _strName;
	}
}
