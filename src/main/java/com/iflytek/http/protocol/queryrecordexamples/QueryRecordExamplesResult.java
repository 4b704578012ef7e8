/*
 * Holds the example recordings from a reply and splits them into numbered pages by measured title
 * width and a per-page count. doPage must run before any page is read. The page getters and
 * getNextExplePage then move a shared current page index, which is -1 until a page is chosen.
 */
package com.iflytek.http.protocol.queryrecordexamples;

import android.graphics.Paint;

import com.iflytek.http.protocol.BaseResult;
import com.iflytek.utility.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryRecordExamplesResult extends BaseResult {
	
	private static final long serialVersionUID = 6721329691583132423L;
	
	private ArrayList<Record> mRecordList;
	
	//切割后的分页数据。
	public Map<String, ArrayList<Record>> mPageMap;
		
	//当前分页
	public int mCurExplePage = -1;
	
	public QueryRecordExamplesResult() {
		mRecordList = new ArrayList<Record>();
		mPageMap=new HashMap<String, ArrayList<Record>>();
	}
	
	public ArrayList<Record> getList() {
		return mRecordList;
	}
	
	public int getSize() {
		return mRecordList.size();
	}
	
	public void addRecord(Record record) {
		if (record != null && StringUtils.isNotBlank(record.mTitle)) {
			mRecordList.add(record);
		}		
	}
	
	/**
	 * 根据当前文本输入框进行分页处理。
	 * width		INT-WIDTH			指定文本的最大宽度，像素。
	 * remainder	INT-REMAINDER		未使用。
	 * labelnum	INT-PAGE-MAXLABELNUM	每页放置标签的个数限制，若标签个数多过最大个数时会自定分页。
	 * paint		PAINT-PAINT			文本显示画笔，主要用于获取文本的宽度。
	 */
	public void doPage(int width, int remainder, int labelnum, Paint paint) {
		int len = mRecordList.size();
		float [] widthes = new float[len];
		for (int i = 0; i < len; ++i) {
			Record rec = mRecordList.get(i);
			String text = rec.mTitle;
			if (text == null) {
				text = "";
			}
			float [] charWidth = new float[text.length()];
			paint.getTextWidths(text, charWidth);
			widthes[i] = sum(charWidth);
		}
		mPageMap.clear();
		// 当所有标签的宽度加起来小于等于页面宽度，并且标签数量小于每页限制数目时。
		// 所有的标签放到同一页中显示。
		
		if (sum(widthes) <= width && len < labelnum) {
			// Page 0 is mRecordList itself, so it changes with later addRecord calls.
			mPageMap.put("0", mRecordList);
		// 否则需要分页。
		} else {
			ArrayList<Record> curPage = new ArrayList<Record>();
			float curlen = 0.0f;
			for (int i = 0, page = 0; i < len; ++i) {
				// Example: width 100, labelnum 3, widths 40, 40, 40 and 10. The first two reach 80
				// and the third would make 120, so page 0 holds two records. The last two total 50
				// and become page 1 at the final index.
				curlen += widthes[i];
				curPage.add(mRecordList.get(i));
				if (curPage.size() == labelnum) {
					mPageMap.put(String.valueOf(page), curPage);
					++page;
					curPage = new ArrayList<Record>();
					curlen = 0.0f;
				}
				if (i == len - 1) {
				    if (curPage != null && curPage.size() > 0) {
				        mPageMap.put(String.valueOf(page), curPage);
				    }
					break;
				}
				// The size check stops an empty page from being stored when the count limit has
				// just closed one and the next title alone is wider than width.
				if (curPage.size() > 0 && curlen + widthes[i + 1] > width) {
					mPageMap.put(String.valueOf(page), curPage);
					++page;
					curPage = new ArrayList<Record>();
					curlen = 0.0f;
				}
			}
		}
	}

	
	private float sum(float [] fs) {
		float sum = 0.0f;
		for (int i = 0; i < fs.length; ++i) {
			sum += fs[i];
		}
		return sum;
	}
	
	public int getCurExplePage() {
		return mCurExplePage;
	}
	
	public int getCurExplePageSize() {
		// A current page of -1, or one past the last page, makes getExplePage return null: size 0.
		List<Record> page = getExplePage(mCurExplePage);
		return page == null ? 0 : page.size();
	}
	
	public void setCurExplePage(int explePage) {
		mCurExplePage = explePage;
	}
	
	public int getExplePageCount() {
		return mPageMap.size();
	}
	
	public boolean hasNextPageExple() {
		// Returns false only when the current index is the last page. With no pages and the
		// initial -1, the result is also false.
		return !(mCurExplePage == getExplePageCount() - 1);
	}
	
	public List<Record> getNextExplePage() {
		// From the last page the index wraps to 0, and from the initial -1 it moves to 0.
		if (mCurExplePage == getExplePageCount() - 1) {
			mCurExplePage = 0;
		}
		else {
			++mCurExplePage;
		}
		
		String key = String.valueOf(mCurExplePage);
		return mPageMap.get(key);
	}
	
	public List<Record> getExplePage(int pos) {
		// The index is stored even when out of range. A negative pos passes the check below but
		// finds no key, so null is returned.
		mCurExplePage = pos;
		
		if (mCurExplePage >= getExplePageCount()) {
			return null;
		}
		
		String key = String.valueOf(pos);
		return mPageMap.get(key);
	}
}
