/*
 * Holds the category list from a query response together with its raw XML, and offers lookup,
 * removal and comparison on that list. Items are CategoryItem values identified by mId. isTheSame
 * compares two results by ids in order and can skip one extra item in the other result.
 * CategoryItem.parse reads a single category element.
 */
package com.iflytek.http.protocol.querycategory;

import activity.iflytek.com.commonlib.util.XmlUtil;

import com.iflytek.http.protocol.HasCacheResult;
import com.iflytek.utility.StringUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QueryCategoryResult extends HasCacheResult implements Serializable {
	private static final long serialVersionUID = 6159741688247796733L;
	/**
	 * Keeps the response order. setCategoryList swaps in the caller's own list, so later additions
	 * also change that list.
	 */
	private List<CategoryItem> mCategoryList = new ArrayList<CategoryItem>();
	private String mXml;

	public QueryCategoryResult() {

	}

	public void addCategoryList(List<CategoryItem> vCategoryItemList) {
		this.mCategoryList.addAll(vCategoryItemList);
	}

	public void addItem(CategoryItem item) {
		mCategoryList.add(item);
	}

	/**
	 * 获取分类list
	 * 
	 * @return
	 */
	public List<CategoryItem> getCategoryCopyList() {
		// A new list holding the same item objects: removing from it leaves this result intact,
		// but changes to an item show in both.
		return new ArrayList<CategoryItem>(mCategoryList);
	}

	/**
	 * 获取分类list
	 * 
	 * @return
	 */
	public List<CategoryItem> getCategoryList() {
		// Returns the live list; isTheSame relies on this to remove and restore an item in another
		// result.
		return mCategoryList;
	}

	public int getCategorySize() {
		return mCategoryList.size();
	}

	/**
	 * Gives null instead of throwing for any out-of-range position, negative ones included.
	 */
	public CategoryItem getItem(int pos) {
		if (pos < 0 || pos >= mCategoryList.size()) {
			return null;
		}
		return mCategoryList.get(pos);
	}

	public boolean isEmpty() {
		return mCategoryList.isEmpty();
	}

	/**
	 * True when origin holds the same ids in the same order, after dropping the first origin item
	 * whose id equals detail's. Example: this is [A, C], origin is [A, B, C] and detail is B. The
	 * sizes match (2 + 1 = 3), B is found at index 1 and removed, A and C compare equal, B is put
	 * back at index 1, and the result is true. With detail null, the sizes must be equal and every
	 * position must match.
	 */
	public boolean isTheSame(CategoryItem detail, QueryCategoryResult origin) {
		if (origin == null)
			return false;
		int iCount = getCategorySize();
		CategoryItem removeItem = null;
		int removeIndex = -1;
		if (detail != null) {
			if (iCount + 1 != origin.getCategorySize())
				return false;
			List<CategoryItem> originItemList = origin.getCategoryList();
			for (int i = 0; i < iCount + 1; i++) {
				if (detail.isTheSame(originItemList.get(i))) {
					removeItem = originItemList.get(i);
					// This changes origin's live list. Every later return path puts the item back
					// at the same index first.
					originItemList.remove(i);
					removeIndex = i;
					break;
				}
			}

			// No item has detail's id, so origin cannot be this list plus detail.
			if (removeIndex < 0) {
				return false;
			}
		} else {
			if (iCount != origin.getCategorySize())
				return false;
		}

		List<CategoryItem> originItemList = origin.getCategoryList();
		for (int i = 0; i < iCount; i++) {
			CategoryItem item = mCategoryList.get(i);
			if (!item.isTheSame(originItemList.get(i))) {
				if (removeIndex >= 0 && removeItem != null) {
					originItemList.add(removeIndex, removeItem);
				}
				return false;
			}
		}

		if (removeIndex >= 0 && removeItem != null) {
			originItemList.add(removeIndex, removeItem);
		}

		return true;
	}

	/**
	 * Any exception, such as an out-of-range index, is swallowed and null is returned.
	 */
	public CategoryItem removeItem(int pos) {
		// 防止越界
		try {
			return mCategoryList.remove(pos);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Removes only the first item whose id equals itemId. A blank or unmatched id gives null.
	 */
	public CategoryItem removeItem(String itemId) {
		if (StringUtils.isBlank(itemId)) {
			return null;
		}
		int size = mCategoryList.size();
		for (int i = 0; i < size; i++) {
			CategoryItem item = mCategoryList.get(i);
			if (itemId.equals(item.mId)) {
				return mCategoryList.remove(i);
			}
		}
		return null;
	}

	public void setCategoryList(List<CategoryItem> list) {
		mCategoryList = list;
	}

	public void setXml(String xml) {
		mXml = xml;
	}

	/**
	 * Returns whatever setXml stored, or null if it was never called.
	 */
	public String toXml() {
		return mXml;
	}

	/**
	 * 一个分类
	 */
	public static class CategoryItem implements Serializable {

		private static final long serialVersionUID = -9105707509652033015L;
		/**
		 * 类型（"0" 表示支持的分类）
		 */
		public String mType;

		/**
		 * 分类id
		 */
		public String mId;

		/**
		 * title
		 */
		public String mTitle;

		/**
		 * 图片url
		 */
		public String mPicUrl;

		/**
		 * 描述
		 */
		public String mDesc;

		public CategoryItem() {

		}

		/**
		 * Copies all five fields; detail must not be null.
		 */
		public CategoryItem(CategoryItem detail) {
			mId = detail.mId;
			mTitle = detail.mTitle;
			mPicUrl = detail.mPicUrl;
			mType = detail.mType;
			mDesc = detail.mDesc;
		}

		/**
		 * Reads child elements until the end tag named tag, ignoring case, and returns there. If
		 * the document ends first, it returns what it has read so far.
		 */
		public final static CategoryItem parse(XmlPullParser parser, String tag) throws IOException,
				XmlPullParserException {
			CategoryItem item = new CategoryItem();
			int eventType = parser.getEventType();
			String name;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				name = parser.getName();
				if (name != null) {
					if (eventType == XmlPullParser.START_TAG) {
						if ("id".equalsIgnoreCase(name)) {
							item.mId = XmlUtil.readTextAfterTag(parser, name);
						} else if ("title".equalsIgnoreCase(name)) {
							item.mTitle = XmlUtil.readTextAfterTag(parser, name);
						} else if ("picurl".equalsIgnoreCase(name)) {
							item.mPicUrl = XmlUtil.readTextAfterTag(parser, name);
						} else if ("type".equalsIgnoreCase(name)) {
							item.mType = XmlUtil.readTextAfterTag(parser, name);
						} else if ("desc".equalsIgnoreCase(name)) {
							item.mDesc = XmlUtil.readTextAfterTag(parser, name);
						}
					} else if (eventType == XmlPullParser.END_TAG) {
						if (tag.equalsIgnoreCase(name)) {
							return item;
						}
					}
				}
				eventType = parser.next();
			}
			return item;
		}

		public String getDesc() {
			return mDesc;
		}

		public String getId() {
			return mId;
		}

		public String getPicUrl() {
			return mPicUrl;
		}

		public boolean isSupportItem() {
			return "0".equals(mType);
		}

		public boolean isTheSame(CategoryItem detail) {
			// False when this item has no id, so items without an id never match anything, not
			// even each other.
			return mId != null && mId.equals(detail.getId());
		}

	}
}
