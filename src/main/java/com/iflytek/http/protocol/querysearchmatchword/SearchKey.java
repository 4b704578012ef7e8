/*
 * Holds one search suggestion, made up of a keyword, a singer and a song, together with the text
 * to display for it. The display text is either the key itself or is worked out by initShowName
 * from whichever fields are present. Only the JSON constructor records the typed search word, and
 * that word decides which order the singer and song are shown in.
 */
package com.iflytek.http.protocol.querysearchmatchword;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.colltolistenring.R;
import com.iflytek.ui.MyApplication;
import com.iflytek.utility.TextUtils2;

import java.io.Serializable;

/**
 * 搜索关键字
 * 
 */
public class SearchKey implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Set only by the JSON constructor. It stays null for the other two constructors, so their
	 * display order is always singer first.
	 */
	private String mKeyWord;	// 关键词

	public String keyword;		// 联想关键字
	public String singer; 		// 歌曲所属的歌手
	public String song; 			// 歌曲名
	public String mFmtedName; 	// 用于显示

	/**
	 * Uses the key as both the keyword and the display text, with singer and song empty, so no
	 * resource formatting happens.
	 */
	public SearchKey(String key)
	{
		keyword = key;
		mFmtedName = key;
		singer = "";
		song = "";
	}

	/**
	 * Fields missing from the JSON object stay null. initShowName treats them as empty.
	 */
	public SearchKey(String key, JSONObject jsonObj)
	{
		mKeyWord = key;
		if (jsonObj.containsKey("keyword"))
		{
			keyword = jsonObj.getString("keyword");
		}
		if (jsonObj.containsKey("singer"))
		{
			singer = jsonObj.getString("singer");
		}
		if (jsonObj.containsKey("song"))
		{
			song = jsonObj.getString("song");
		}

		// Must run after the fields are assigned, because it reads them through this object.
		mFmtedName = initShowName(this);
	}

	public SearchKey(String keyword, String singer, String song)
	{
		super();
		this.keyword = keyword;
		this.singer = singer;
		this.song = song;

		mFmtedName = initShowName(this);
	}

	/**
	 * Picks the display text: a non-empty keyword wins, otherwise a lone singer or a lone song is
	 * shown as it is. Any other case means singer and song are both empty or both filled, and the
	 * resource format string is used.
	 */
	private String initShowName(SearchKey key)
	{
		String  str = "";
		if (TextUtils2.isNotEmpty(key.keyword))
		{
			str = key.keyword;
		}
		else if (TextUtils2.isNotEmpty(key.singer) && TextUtils2.isEmpty(key.song))
		{
			str = key.singer;
		}
		else if (TextUtils2.isNotEmpty(key.song) && TextUtils2.isEmpty(key.singer))
		{
			str = key.song;
		}
		else
		{
			Context context = MyApplication.getInstance().getApplicationContext();
			String format = context.getString(R.string.search_associate_tip);
			// Reaching here with a non-empty singer means the song is non-empty too, so the
			// contains checks run on non-null strings. For example, with the word "ab", singer
			// "xaby" and song "z", the output is format(singer, song). If only the song contained
			// "ab", the song would go first.
			if (TextUtils2.isNotEmpty(mKeyWord) && TextUtils2.isNotEmpty(key.singer))
			{
				if(key.singer.contains(mKeyWord) && !key.song.contains(mKeyWord))
				{
					str = String.format(format, key.singer, key.song);
				}
				else if(key.song.contains(mKeyWord) && !key.singer.contains(mKeyWord))
				{
					str = String.format(format ,key.song, key.singer);
				}
				else
					str = String.format(format, key.singer, key.song);
			}
			else
				str = String.format(format, key.singer, key.song);
		}

		return str;
	}

}
