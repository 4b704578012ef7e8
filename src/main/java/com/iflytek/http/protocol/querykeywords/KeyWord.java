/*
 * A serializable hot keyword and its id, read from an XML pull parser.
 */
package com.iflytek.http.protocol.querykeywords;

import java.io.IOException;

import activity.iflytek.com.commonlib.util.XmlUtil;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class KeyWord implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	public KeyWord() {
		super();
	}

	public String mKeyId;
	public String mKeyWord;

	/**
	 * Walks events from the parser's current position and matches tag names without regard to
	 * case. The keyid text fills mKeyId and the key text fills mKeyWord. It stops on the end tag
	 * named stopTag, leaving the parser there, or at the end of the document. Unknown tags are
	 * skipped, and missing tags leave their fields null.
	 */
	public static final KeyWord parse(XmlPullParser parser, String stopTag)
			throws IOException, XmlPullParserException {

		KeyWord keyword = new KeyWord();

		int type = parser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			String tagName = parser.getName();
			if (tagName == null) {
				type = parser.next();
				continue;
			}

			if (type == XmlPullParser.START_TAG) {
				if ("keyid".equalsIgnoreCase(tagName)) {
					keyword.mKeyId = XmlUtil.readTextAfterTag(parser, tagName);
				} else if ("key".equalsIgnoreCase(tagName)) {
					keyword.mKeyWord = XmlUtil.readTextAfterTag(parser, tagName);
				}
			} else if (type == XmlPullParser.END_TAG) {
				if (stopTag.equalsIgnoreCase(tagName)) {
					return keyword;
				}
			}

			type = parser.next();
		}
		return keyword;
	}
}
