/*
 * Holds the personal home page counters and a list of ring labels, and splits those labels into
 * numbered pages that fit a text box. Callers add or remove labels, call doPage with a width and a
 * Paint, and then read pages by index. Only doPage rebuilds the page map, so the map is stale
 * after any later add or remove.
 */
package com.iflytek.http.protocol.querymainpage;

import android.graphics.Paint;

import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.querydymlist.AccountInfo;
import com.iflytek.http.protocol.querydymlist.RingLabel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *	个人中心首页。
 */
public class QueryMainPageResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	// 作品数
	public int mMake;
	// 审核中
	public int mChecking;
	// 通过
	public int mCheckPass;
	// 拒绝
	public int mReject;
	// 赞
	public int mLike;
	// 下载数
	 public int mDownloadCount;
	// 分享数
	public int mShareCount;
	// 听过我的
	public int mMyEnjoyUserCount;
	// 我听过
	public int mEnjoyMeCount;
	// 是否听过Ta
	public boolean mIsEnjoyTA;
	
	public List<RingLabel> mLabels;
	
	public AccountInfo mAccountInfo;
	
	// 切割后的分页数据。
	public Map<String, List<RingLabel>> mPageMap;
	
	public QueryMainPageResult() {
		mLabels = new ArrayList<RingLabel>();
		mPageMap = new HashMap<String, List<RingLabel>>();
	}
	
	// 添加一个标签。
	public void addLabel(RingLabel label) {
		mLabels.add(label);
	}
	
	public void addLabelPrev(RingLabel label) {
		mLabels.add(0, label);
	}
	
	/**
	 * 获取指定位置页。
	 * @param pos		INT-POS		所请求的数据页码。
	 */
	public List<RingLabel> getLabelPage(int pos) {
		String key = String.valueOf(pos);
		return mPageMap.get(key);
	}
	
	/**
	 * 根据当前文本输入框与标签的剩余空间进行分页处理。
	 * width		INT-WIDTH			指定文本的最大宽度，像素。
	 * remainder	FLOAT-REMAINDER		当标签要放到输入框中时留给标签的最小宽度。
	 * labelnum	INT-PAGE-MAXLABELNUM	每页放置标签的个数限制，若标签个数多过最大个数时会自定分页。
	 * paint		PAINT-PAINT			文本显示画笔，主要用于获取文本的宽度。
	 */
	public void doPage(int width, float remainder, int labelnum, Paint paint) {
		int len = mLabels.size();
		float [] widthes = new float[len];
		for (int i = 0; i < len; ++i) {
			RingLabel label = mLabels.get(i);
			String text =label.formatText().toString();
			float [] charWidth = new float[text.length()];
			paint.getTextWidths(text, charWidth);
			float wfather = sum(charWidth);
			// Each label counts as at least remainder pixels wide, so a very short label still
			// reserves that much room.
			if (wfather < remainder) {
				wfather = remainder;
			}
			widthes[i] = wfather;
		}
		mPageMap.clear();
		// 当所有标签的宽度加起来小于等于页面宽度，并且标签数量不大于每页限制数目时。
		// 所有的标签放到同一页中显示。
		if (sum(widthes) <= width && len < labelnum + 1) {
			// The single page is the mLabels list itself, not a copy. An empty list also lands
			// here as one empty page when labelnum is not negative.
			mPageMap.put("0", mLabels);
		// 否则需要分页。
		} else {
			// 超出页面预留之后的宽度，用于分页。
			int exceed = (int) (width - remainder);
			List<RingLabel> curPage = new ArrayList<RingLabel>();
			float curlen = 0.0f;
			for (int i = 0, page = 0; i < len; ++i) {
				curlen += widthes[i];
				curPage.add(mLabels.get(i));
				if (i == len - 1) {
					mPageMap.put(String.valueOf(page), curPage);
					break;
				}
				// A page closes when the next label would push it past exceed, or when it already
				// holds labelnum labels. Continuing the example, exceed is 170: 30+50=80 stays
				// open, 80+100=180 closes page 0 with two labels, and the last label forms page 1.
				if (curlen + widthes[i + 1] > exceed || curPage.size() >= labelnum) {
					mPageMap.put(String.valueOf(page), curPage);
					++page;
					curPage = new ArrayList<RingLabel>();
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
	
	public int getLabelPageCount() {
		return mPageMap.size();
	}
	
	/** 取得指定标签的位置 */
	public int indexLabelOf(RingLabel label) {
		if (label == null) {
			return -1;
		}
		// Labels match by mId equality and the first hit wins; a null label, a null id or no match
		// gives -1.
		String id = label.mId;
		if (id == null) {
			return -1;
		}
		for (int i = 0; i < mLabels.size(); ++i) {
			RingLabel la = mLabels.get(i);
			if (la != null && id.equals(la.mId)) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * 是否有标签。
	 * return	标志		当没有标签的时候返回TRUE
	 */
	public boolean isLabelEmpty() {
		return mLabels.isEmpty();
	}
	
	/**
	 * 删除指定位置的标签，位置越界时返回null。
	 * pos		INT-POS		标签位置
	 */
	public RingLabel removeLabel(int pos) {
		RingLabel tag = null;
		try {
			tag = mLabels.remove(pos);
		} catch (IndexOutOfBoundsException ioor) {}
		return tag;
	}

}
