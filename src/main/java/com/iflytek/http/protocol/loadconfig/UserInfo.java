/*
 * Holds one user's profile and ring subscription state, fills it from XML and writes it back.
 * parseUserInfo walks the parser from its current event and sends each known element, matched
 * case-insensitively, to a setter. Profile values go into fields inherited from BaseUserInfo,
 * while id, ringname, categoryname and createdtime go into the embedded default-ring record.
 * writeXML emits the same names and nests the default-ring fields inside a defaultring element.
 * The parser does not need that wrapper, because it matches those names anywhere before the
 * userinfo end tag.
 */
package com.iflytek.http.protocol.loadconfig;

import activity.iflytek.com.commonlib.util.XmlUtil;
import com.iflytek.http.protocol.querydefaultring.QueryDefRingResult;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class UserInfo extends BaseUserInfo {
	private String mRingStatus; // 彩铃状态,字符类型，0-非彩铃用户，1-彩铃用户
	private String mDiyRingStatus; // 自彩铃状态,字符类型，0-自彩铃免费用户，1-自彩铃收费用户，
									// 2-自彩铃断开用户
	private QueryDefRingResult.DefaultRingInfo mDefRingInfo = new QueryDefRingResult.DefaultRingInfo();  // 当前设置的默认彩铃

	/**
	 * Returns on the userinfo end tag and leaves the parser there for the next reader; if that tag
	 * never comes, it returns at END_DOCUMENT. Unknown elements and text events are skipped.
	 */
	public static UserInfo parseUserInfo(XmlPullParser pPullParser) throws IOException,
			XmlPullParserException {
		UserInfo userInfo = new UserInfo();
		int eventType = pPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String tagName = pPullParser.getName();
			if (tagName == null) {
				eventType = pPullParser.next();
				continue;
			}
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if ("caller".equalsIgnoreCase(tagName)) {
					userInfo.setCaller(XmlUtil.readTextAfterTag(pPullParser, tagName));
				} else if ("nickname".equalsIgnoreCase(tagName)) {
					userInfo.setNickName(XmlUtil.readTextAfterTag(pPullParser, tagName));
				} else if ("level".equalsIgnoreCase(tagName)) {
					userInfo.setLevel(XmlUtil.readTextAfterTag(pPullParser, tagName));
				} else if ("leveldesc".equalsIgnoreCase(tagName)) {
					userInfo.setLevelDesc(XmlUtil.readTextAfterTag(pPullParser, tagName));
				} else if ("picurl".equalsIgnoreCase(tagName)) {
					userInfo.setIconUrl(XmlUtil.readTextAfterTag(pPullParser, tagName));
				} else if ("ringstatus".equalsIgnoreCase(tagName)) {
					userInfo.setRingStatus(XmlUtil.readTextAfterTag(pPullParser, tagName));
				} else if ("diyringstatus".equalsIgnoreCase(tagName)) {
					userInfo.setDiyRingStatus(XmlUtil.readTextAfterTag(pPullParser, tagName));
				} else if ("id".equalsIgnoreCase(tagName)) {
					userInfo.setDefRingID(XmlUtil.readTextAfterTag(pPullParser, tagName));
				} else if ("ringname".equalsIgnoreCase(tagName)) {
					userInfo.setDefRingName(XmlUtil.readTextAfterTag(pPullParser, tagName));
				} else if ("categoryname".equalsIgnoreCase(tagName)) {
					userInfo.setDefRingCategoryName(XmlUtil.readTextAfterTag(pPullParser, tagName));
				} else if ("createdtime".equalsIgnoreCase(tagName)) {
					userInfo.setDefRingCreateTime(XmlUtil.readTextAfterTag(pPullParser, tagName));
				}
				break;

			case XmlPullParser.END_TAG:
				if ("userinfo".equalsIgnoreCase(tagName)) {
					return userInfo;
				}
				break;
			}
			eventType = pPullParser.next();
		}
		return userInfo;
	}

	@Override
	public String getCaller() {
		return mCaller;
	}

	public QueryDefRingResult.DefaultRingInfo getDefRingInfo() {
		return mDefRingInfo;
	}

	public String getDiyRingStatus() {
		return mDiyRingStatus;
	}

	public String getRingStatus() {
		return mRingStatus;
	}

	/**
	 * Statuses "0" (free) and "1" (paid) both count as DIY users; "2" (disconnected), null or any
	 * other value does not.
	 */
	public boolean isDiyRingtoneUser() {
		return "1".equals(mDiyRingStatus) || "0".equalsIgnoreCase(mDiyRingStatus);
	}

	public boolean isFreeDiyRingtoneUser() {
		return "0".equalsIgnoreCase(mDiyRingStatus);
	}

	public boolean isPayDiyRingtoneUser() {
		return "1".equals(mDiyRingStatus);
	}

	public boolean isRingtoneUser() {
		return "1".equals(mRingStatus);
	}

	@Override
	public void setCaller(String pCaller) {
		mCaller = pCaller;
	}

	public void setDefRingCategoryName(String pCategoryName) {
		mDefRingInfo.mCategoryName = pCategoryName;
	}

	public void setDefRingCreateTime(String pCreateTime) {
		mDefRingInfo.mCreateTime = pCreateTime;
	}

	public void setDefRingID(String pId) {
		mDefRingInfo.mId = pId;
	}

	public void setDefRingInfo(QueryDefRingResult.DefaultRingInfo pDefRingInfo) {
		mDefRingInfo = pDefRingInfo;
	}

	public void setDefRingName(String pRingName) {
		mDefRingInfo.mRingName = pRingName;
	}

	public void setDiyRingStatus(String pDiyRingStatus) {
		mDiyRingStatus = pDiyRingStatus;
	}

	/**
	 * true maps to "1" (paid) and false to "2" (disconnected). So after setDiyRingStatus(false),
	 * isDiyRingtoneUser and isFreeDiyRingtoneUser both return false; the free status "0" is never
	 * produced here.
	 */
	public void setDiyRingStatus(boolean pIsOn) {
		setDiyRingStatus(pIsOn ? "1" : "2");
	}

	public void setRingStatus(String pRingStatus) {
		mRingStatus = pRingStatus;
	}

	/**
	 * false maps to "0", the non-subscriber status, and true to "1", so isRingtoneUser follows the
	 * flag directly.
	 */
	public void setRingStatus(boolean pIsOn) {
		setRingStatus(pIsOn ? "1" : "0");
	}

	public void writeXML(XmlSerializer pSerializer) throws IOException {
		ConfigXmlCodec.writeTextElement(pSerializer, mCaller, "caller");
		ConfigXmlCodec.writeTextElement(pSerializer, mNickName, "nickname");
		ConfigXmlCodec.writeTextElement(pSerializer, mLevel, "level");
		ConfigXmlCodec.writeTextElement(pSerializer, mLevelDesc, "leveldesc");
		ConfigXmlCodec.writeTextElement(pSerializer, mIconUrl, "picurl");
		ConfigXmlCodec.writeTextElement(pSerializer, mRingStatus, "ringstatus");
		ConfigXmlCodec.writeTextElement(pSerializer, mDiyRingStatus, "diyringstatus");

		// The defaultring element is always written, and stays empty when there is no default-ring
		// record.
		pSerializer.startTag("", "defaultring"); // 默认彩铃
		if (mDefRingInfo != null) {
			ConfigXmlCodec.writeTextElement(pSerializer, mDefRingInfo.mId, "id");
			ConfigXmlCodec.writeTextElement(pSerializer, mDefRingInfo.mRingName, "ringname");
			ConfigXmlCodec.writeTextElement(pSerializer, mDefRingInfo.mCategoryName, "categoryname");
			ConfigXmlCodec.writeTextElement(pSerializer, mDefRingInfo.mCreateTime, "createdtime");
		}
		pSerializer.endTag("", "defaultring");
	}
}
