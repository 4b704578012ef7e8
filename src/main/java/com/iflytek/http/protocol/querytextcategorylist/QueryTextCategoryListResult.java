/*
 * Holds text category items from a cached response and splits them into pages for display, using
 * an Android Paint to measure each label's width. addItem fills the list, and doPage must run
 * before the page getters. doPage rebuilds mPageMap, whose keys are page indexes as strings "0",
 * "1" and so on. mCurExplePage is a cursor shared by the page methods: getExplePage and
 * getNextExplePage move it, and hasNextPageExple reads it.
 */
package com.iflytek.http.protocol.querytextcategorylist;

import android.graphics.Paint;

import com.iflytek.http.protocol.HasCacheResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryTextCategoryListResult extends HasCacheResult {
	/**
	 * Items in arrival order; when everything fits on one page, doPage stores this same list
	 * object as page "0".
	 */
	private List<TextCategoryItem> mTextCategoryList = new ArrayList<TextCategoryItem>();
	public Map<String, List<TextCategoryItem>> mPageMap = new HashMap<String, List<TextCategoryItem>>();
	/**
	 * -1 means no page is chosen yet; getNextExplePage then moves to page 0.
	 */
	public int mCurExplePage = -1;

	private float sum(float[] array) {
		float sum = 0;
		for (int i = 0; i < array.length; i++) {
			sum += array[i];
		}
		return sum;
	}

	public void addItem(TextCategoryItem category) {
		mTextCategoryList.add(category);
	}

	/**
	 * 按文字总宽度和每页最大个数进行分页
	 */
	public void doPage(int maxWidth, int spaceWidth, int maxNum, Paint paint) {
		int len = mTextCategoryList.size(); // 获取所有分类个数
		float[] textwidths = new float[len];
		// A null text is measured as empty, so its width is 0.
		for (int i = 0; i < len; i++) {
			String text = mTextCategoryList.get(i).text;
			if (text == null)
				text = "";
			float width[] = new float[text.length()];
			paint.getTextWidths(text, width);
			textwidths[i] = sum(width);
		}
		mPageMap.clear();
		// Fast path for a non-negative maxWidth and a positive maxNum: with no items at all this
		// still stores an empty page "0", so the page count is 1.
		if (sum(textwidths) <= maxWidth && len < maxNum) {
			mPageMap.put("0", mTextCategoryList);
			return; // 只有一页
		}
		int count = 0; // 第几页
		float curWidth = 0; // 当前宽度
		List<TextCategoryItem> curTextCategoryList = new ArrayList<TextCategoryItem>();
		for (int i = 0; i < len; i++) {
			curWidth += textwidths[i];
			curTextCategoryList.add(mTextCategoryList.get(i));
			// The count limit is checked before the width check; maxNum 2 with widths 10, 10 and
			// 10 under a wide maxWidth gives pages [10, 10] and [10].
			if (curTextCategoryList.size() == maxNum) {
				mPageMap.put(String.valueOf(count), curTextCategoryList);
				count++;
				curWidth = 0;
				curTextCategoryList = new ArrayList<TextCategoryItem>();
			}
			// On the last item the open page is saved only if non-empty; it is empty when the
			// maxNum check has just closed it.
			if (i == len - 1) {
				if (!curTextCategoryList.isEmpty()) {
					mPageMap.put(String.valueOf(count), curTextCategoryList);
				}
				break;
			}
			// Close the page before the next label would pass maxWidth. For example, widths 40,
			// 50 and 30 with a width of 100 give two pages: [40, 50] and [30].
			if (!curTextCategoryList.isEmpty() && textwidths[i + 1] + curWidth > maxWidth) {
				mPageMap.put(String.valueOf(count), curTextCategoryList);
				curTextCategoryList = new ArrayList<TextCategoryItem>();
				count++;
				curWidth = 0;
			}
		}
	}

	public int getCurExplePage() {
		return mCurExplePage;
	}

	/**
	 * Goes through getExplePage, which reassigns the cursor to its own value; a cursor of -1 or
	 * past the end gives 0.
	 */
	public int getCurExplePageSize() {
		List<TextCategoryItem> list = getExplePage(mCurExplePage);
		return list == null ? 0 : list.size();
	}

	/**
	 * The cursor is moved even when page is out of range; a page at or past the count returns
	 * null, and a negative page also returns null because no key matches it.
	 */
	public List<TextCategoryItem> getExplePage(int page) {
		mCurExplePage = page;
		List<TextCategoryItem> curlist = null;
		if (mCurExplePage >= this.getExplePageCount()) {
			return null;
		} else {
			curlist = mPageMap.get(String.valueOf(page));
		}
		return curlist;
	}

	public int getExplePageCount() {
		return mPageMap.size();
	}

	/**
	 * Wraps from the last page back to 0, so with three pages the cursor goes 0, 1, 2, 0; from -1
	 * it goes to 0.
	 */
	public List<TextCategoryItem> getNextExplePage() {
		if (mCurExplePage == this.getExplePageCount() - 1) {
			mCurExplePage = 0;
		} else {
			mCurExplePage++;
		}
		return mPageMap.get(String.valueOf(mCurExplePage));
	}

	public List<TextCategoryItem> getTextList() {
		return mTextCategoryList;
	}

	/**
	 * Returns false only on the last page; a cursor of -1 with pages present gives true.
	 */
	public boolean hasNextPageExple() {
		if (mCurExplePage == this.getExplePageCount() - 1) {
			return false;
		} else {
			return true;
		}
	}

	public void setCurExplePage(int page) {
		mCurExplePage = page;
	}

	public static class TextCategoryItem {
		public String text;
	}

}
