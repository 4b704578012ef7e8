/*
 * Paged result that keeps keyword strings in the order they arrive.
 */
package com.iflytek.http.protocol.querykeywords;

import com.iflytek.http.protocol.BasePageResult;

import java.util.ArrayList;
import java.util.List;

public class QueryKeywordsResult extends BasePageResult {

	private static final long serialVersionUID = 1L;

	private List<String> mWordList = new ArrayList<String>();

	/**
	 * Null or whitespace-only words are skipped. Others are stored untrimmed, duplicates included.
	 */
	public void addWord(String word) {
		if (word != null && !"".equals(word.trim())) {
			mWordList.add(word);
		}
	}

	/**
	 * Returns the list itself, so a caller's changes to it show up in this result.
	 */
	public List<String> getList() {
		return mWordList;
	}

	public boolean isEmpty() {
		return mWordList.isEmpty();
	}

	public int size() {
		return mWordList.size();
	}
}
