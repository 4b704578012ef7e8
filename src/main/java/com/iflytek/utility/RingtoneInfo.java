/*
 * A plain holder for a ringtone's shown title and its file path.
 */
package com.iflytek.utility;

/**
 * 铃声信息：显示名称与文件路径。
 */
public class RingtoneInfo {
	public String title;
	public String path;
}
