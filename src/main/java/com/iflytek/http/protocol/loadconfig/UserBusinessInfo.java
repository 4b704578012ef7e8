/*
 * Pairs a user's profile (UserInfo) with that user's ring business settings (RingBusinessInfo),
 * and reads and writes both as one XML fragment. parse takes the userinfo section first and then
 * the ringbussnessinfo section from the same parser. writeXML emits those two wrapper elements in
 * the same order, so a fragment it writes parses back. The getters delegate to the two parts and
 * return null or false when a part is absent. setCaller and setDefRingInfo create the user part on
 * demand.
 */
package com.iflytek.http.protocol.loadconfig;

import com.iflytek.http.protocol.querydefaultring.QueryDefRingResult;

import java.io.IOException;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class UserBusinessInfo implements Serializable {
	private UserInfo mUserInfo;
	private RingBusinessInfo mBusinessInfo;

	/**
	 * Order matters here. parseUserInfo stops on the userinfo end tag, then
	 * RingBusinessInfo.parse, given a null end tag, reads on from that point until the
	 * ringbussnessinfo end tag. If no userinfo end tag ever appears, the first call runs to
	 * END_DOCUMENT and the business part comes back holding only its defaults.
	 */
	public static final UserBusinessInfo parse(XmlPullParser pPullParser) throws IOException,
			XmlPullParserException {
		UserBusinessInfo info = new UserBusinessInfo();

		UserInfo user = UserInfo.parseUserInfo(pPullParser);
		info.setUserInfo(user);

		RingBusinessInfo business = RingBusinessInfo.parse(pPullParser, null);
		info.setBusinessInfo(business);

		return info;
	}

	public RingBusinessInfo getBusinessInfo() {
		return mBusinessInfo;
	}

	public String getCaller() {
		if (mUserInfo != null) {
			return mUserInfo.getCaller();
		}
		return null;
	}

	public QueryDefRingResult.DefaultRingInfo getDefRingInfo() {
		if (mUserInfo != null) {
			return mUserInfo.getDefRingInfo();
		}
		return null;
	}

	public String getDiyFee() {
		if (mBusinessInfo != null) {
			return mBusinessInfo.getDiyFee();
		}
		return null;
	}

	public String getDiyRingStatus() {
		if (mUserInfo != null) {
			return mUserInfo.getDiyRingStatus();
		}
		return null;
	}

	public String getFreeFlowFee() {
	    if (mBusinessInfo != null) {
	        return mBusinessInfo.getFreeFlowFee();
	    }
	    return null;
	}

	public String getNickName() {
		if (mUserInfo != null) {
			return mUserInfo.getNickName();
		}
		return null;
	}

	public String getOpenDiyRingFeeInfo() {
		if (mBusinessInfo != null) {
			return mBusinessInfo.getOpenDiyRingFeeInfo();
		}
		return null;
	}

	public String getOpenDiyRingPrompt() {
		if (mBusinessInfo != null) {
			return mBusinessInfo.getOpenDiyRingPrompt();
		}
		return null;
	}

	public String getOpenRingtoneFeeInfo() {
		if (mBusinessInfo != null) {
			return mBusinessInfo.getOpenRingFeeInfo();
		}
		return null;
	}

	public String getOpenRingtonePrompt() {
		if (mBusinessInfo != null) {
			return mBusinessInfo.getOpenRingPrompt();
		}
		return null;
	}

	public String getOpenRingtoneType() {
		if (mBusinessInfo != null) {
			return mBusinessInfo.getOpenRingtoneType();
		}
		return null;
	}

	public String getOpenRingtoneTypeDesc() {
		if (mBusinessInfo != null) {
			return mBusinessInfo.getOpenRingTypeDesc();
		}
		return null;
	}

	public BusinessPermission getPermission() {
		if (mBusinessInfo != null) {
			return mBusinessInfo.getPermission();
		}
		return null;
	}

	public String getRingStatus() {
		if (mUserInfo != null) {
			return mUserInfo.getRingStatus();
		}
		return null;
	}

	public String getUserIconUrl() {
		if (mUserInfo != null) {
			return mUserInfo.getIconUrl();
		}
		return null;
	}

	public UserInfo getUserInfo() {
		return mUserInfo;
	}

	public boolean isCanOpenDiyRing() {
		if (mBusinessInfo != null) {
			return mBusinessInfo.isCanOpenDiyRing();
		}
		return false;
	}

	public boolean isDiyRingtoneUser() {
		if (mUserInfo != null) {
			return mUserInfo.isDiyRingtoneUser();
		}
		return false;
	}

	public boolean isFreeDiyRingtoneUser() {
		if (mUserInfo != null) {
			return mUserInfo.isFreeDiyRingtoneUser();
		}
		return false;
	}

	public boolean isPayDiyRingtoneUser() {
		if (mUserInfo != null) {
			return mUserInfo.isPayDiyRingtoneUser();
		}
		return false;
	}

	public boolean isRingtoneEnable() {
		if (mBusinessInfo != null) {
			return mBusinessInfo.isRingSetable();
		}
		return false;
	}

	public boolean isRingtoneUser() {
		if (mUserInfo != null) {
			return mUserInfo.isRingtoneUser();
		}
		return false;
	}

	/**
	 * Gives false when no business part exists; otherwise the free-flow APN code and the free-flow
	 * fee decide, as in RingBusinessInfo.
	 */
	public boolean isSupportFreeFlowFee() {
	    return mBusinessInfo != null && mBusinessInfo.isSupportFreeFlowFee();
	}

	public void setBusinessInfo(RingBusinessInfo pBusinessInfo) {
		mBusinessInfo = pBusinessInfo;
	}

	/**
	 * Creates an empty UserInfo when none exists so the caller is not dropped; the other user
	 * fields stay unset until they are parsed or set.
	 */
	public void setCaller(String pCaller) {
		if (mUserInfo == null) {
			mUserInfo = new UserInfo();
		}
		mUserInfo.setCaller(pCaller);
	}

	public void setDefRingInfo(QueryDefRingResult.DefaultRingInfo pDefRingInfo) {
		if (mUserInfo == null) {
			mUserInfo = new UserInfo();
		}
		mUserInfo.setDefRingInfo(pDefRingInfo);
	}

	public void setUserInfo(UserInfo pUserInfo) {
		mUserInfo = pUserInfo;
	}

	/**
	 * The wrapper names written here are the end tags the two parse steps stop at. Renaming either
	 * side breaks reading back a fragment this method wrote.
	 */
	public void writeXML(XmlSerializer pSerializer) throws IOException {
		pSerializer.startTag("", "userinfo");
		if (mUserInfo != null) {
			mUserInfo.writeXML(pSerializer);
		}
		pSerializer.endTag("", "userinfo");

		pSerializer.startTag("", "ringbussnessinfo");
		if (mBusinessInfo != null) {
			mBusinessInfo.writeXML(pSerializer);
		}
		pSerializer.endTag("", "ringbussnessinfo");
	}
}
