/*
 * Turns an XML fragment of background-music categories into serializable objects. Category.parse
 * walks pull-parser events from the parser's current position and stores the id, title, type id
 * and type name text. It hands each bgaudio element to BgAudio.parse, which reads the name and the
 * two audio URLs. Both methods share one parser and stop at the end tag whose name matches the tag
 * argument, ignoring case, so the caller passes the enclosing element's name.
 */
package com.iflytek.http.protocol.querybackgroundmusics;

import activity.iflytek.com.commonlib.util.XmlUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Category implements Serializable{
	private static final long serialVersionUID = -4865715533872755805L;
	
	public String mTypeId;
	
	@Deprecated
	public String mId;

	/**
	 * 音乐分类名
	 */
	public String mTypeName;
	
	@Deprecated
	public String mTitle;
	
	/**
	 * Starts empty and gains one entry per bgaudio element, in document order.
	 */
	public List<BgAudio> mBgMusicList = new ArrayList<BgAudio>();
	
	/**
	 * tag must be non-null because it is compared against every end tag name. Example: with tag
	 * "category", <category><typeid>3</typeid><bgaudio>…</bgaudio></category> gives mTypeId "3"
	 * and one BgAudio.
	 */
	public static final Category parse(XmlPullParser parser, String tag) throws IOException, XmlPullParserException {
		Category category = new Category();
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			String name = parser.getName();
			if (name != null) {
				if (event == XmlPullParser.START_TAG) {
					if ("id".equalsIgnoreCase(name)) {
						category.mId = XmlUtil.readTextAfterTag(parser, name);
					} else if ("title".equalsIgnoreCase(name)) {
						category.mTitle = XmlUtil.readTextAfterTag(parser, name);
					} else if ("typeid".equalsIgnoreCase(name)) {
						category.mTypeId = XmlUtil.readTextAfterTag(parser, name);
					} else if ("typename".equalsIgnoreCase(name)) {
						category.mTypeName = XmlUtil.readTextAfterTag(parser, name);
					} else if ("bgaudio".equalsIgnoreCase(name)) {
						// BgAudio.parse runs up to the bgaudio end tag, so this loop never sees
						// that element's children.
						category.mBgMusicList.add(BgAudio.parse(parser, name));
					}
				} else if (event == XmlPullParser.END_TAG) {
					if (tag.equalsIgnoreCase(name)) {
						break;
					}
				}
			}
			event = parser.next();
		}
		
		return category;
	}
	
	/**
	 * Also true when the public list field has been set to null.
	 */
	public boolean isEmpty() {
		return mBgMusicList == null || mBgMusicList.isEmpty();
	}
	
	public static class BgAudio implements Serializable {
		private static final long serialVersionUID = 1L;
		public String mName;
		public String mAudioUrl;
		public String mAudioUrl2;
		
		public boolean mNeedResample = false;
		
		/**
		 * Works like Category.parse: unknown child elements are skipped, and a missing element
		 * leaves its field null.
		 */
		public static final BgAudio parse(XmlPullParser parser, String tag) throws IOException, XmlPullParserException {
			BgAudio bgAudio = new BgAudio();
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				if (name != null) {
					if (event == XmlPullParser.START_TAG) {
						if ("name".equalsIgnoreCase(name)) {
							if (bgAudio != null) {
								bgAudio.mName = XmlUtil.readTextAfterTag(parser, name);
							}
						} else if ("audiourl".equalsIgnoreCase(name)) {
							if (bgAudio != null) {
								bgAudio.mAudioUrl = XmlUtil.readTextAfterTag(parser, name);
							}
						} else if ("audiourl2".equalsIgnoreCase(name)) {
							if (bgAudio != null) {
								bgAudio.mAudioUrl2 = XmlUtil.readTextAfterTag(parser, name);
							}
						}
					} else if (event == XmlPullParser.END_TAG) {
						if (tag.equalsIgnoreCase(name)) {
							break;
						}
					}
				}
				event = parser.next();
			}
			
			return bgAudio;
		}
	}
}
