/*
 * Holds the ring business settings sent by the server for one user and converts them to and from
 * XML. The static parse walks a shared XmlPullParser and routes each known child element to a
 * field, sometimes through a setter. writeXML emits the same element names, so the output can be
 * parsed back. The boolean queries turn the stored string codes into decisions, such as whether
 * ring setting is allowed, how ring service is opened, or whether a free-flow fee applies.
 * setRingSetable and setOpenRingType normalise bad values to "0" and log an error.
 */
package com.iflytek.http.protocol.loadconfig;

import activity.iflytek.com.commonlib.util.XmlUtil;
import com.iflytek.utility.Logger;
import com.iflytek.utility.StringUtils;

import java.io.IOException;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class RingBusinessInfo implements Serializable{
	public static final String TAG = "RingBussnessInfo";
	private static final String RING_SET_ENABLED = "1"; // 允许设置
	private static final String RING_SET_DISABLED = "0"; // 不允许设置
	private static final String OPEN_RING_TYPE_OFFICE_WEBSITE = "0"; // 在官网开启开彩铃服务
	private static final String OPEN_RING_TYPE_INTERFACE = "1"; // 在客户端接口开通彩铃业务
	/**
	 * The default "0" means that when no ringsetable value arrives, isRingSetable returns false;
	 * setRingSetable also puts any value other than "0" or "1" back to this.
	 */
	private String mRingSetAble = RING_SET_DISABLED;// ringsetable, 是否允许设彩铃,
													// 0-不允许设，1-可以设
	public String mIsCanOpenDiyRing = RING_SET_ENABLED; // diyopenable,
													// 是否允许开通自彩铃业务,
													// 0-不允许开通，1-可以开通
	private String mOpenRingtonePrompt; // openringtoneprompt, 彩铃未开通时提示语
	private String mOpenDiyRingPrompt; // opendiyringtoneprompt, 自彩铃未开通时提示语
	private BusinessPermission mPermission; // permission, 功能权限
	/**
	 * Starts as null, so until openringtonetype is set, canOpenRingOnInterface and
	 * isNeedOpenRingOnOfficeWebsite both return false; once set through setOpenRingType it holds
	 * only "0" or "1".
	 */
	private String mOpenRingtoneType; // openringtonetype, 开通彩铃业务方式,
										// 0-在官网开通，1-客户端接口开通
	private String mOpenRingtoneTypeDesc; // openringtonetypedesc, 开通彩铃业务描述
	private String mOpenDiyRingFeeInfo; // opendiyringfeeinfo, 开通自彩铃资费说明
	private String mOpenRingFeeInfo; // openringfeeinfo, 开通彩铃资费说明
	private String mRingFee; // ringfee, 彩铃业务资费,字符型
	private String mDiyFee; // diyfee, 自彩铃业务资费,字符型
	private String mFreeFlowApn; // freeapn, 生效的apn网络, 字符型
									// 1 - 2G/3G生效的apn网络
									// 2 - WAP生效的apn网络
									// 3 - 2G/3G与WAP都有生效的apn网络
	private String mFreeFlowDiyFee; // diyfee2, 生效APN下的自彩铃业务资费,字符型
	private String mCRingFree; // ringfress, 彩铃是否专享，字符型
	private String mProvince; // province, 省份信息
	private String mOrderdiyconf; // orderdiyconf, 包月彩铃配置

	/**
	 * Uses an exact match on "1", so null or any other code gives false.
	 */
	public boolean canOpenRingOnInterface() {
		return OPEN_RING_TYPE_INTERFACE.equals(mOpenRingtoneType);
	}

	public String getCRingFree() {
		return mCRingFree;
	}

	public String getDiyFee() {
		return mDiyFee;
	}

	public String getFreeFlowFee() {
		return mFreeFlowDiyFee;
	}

	public String getOpenDiyRingFeeInfo() {
		return mOpenDiyRingFeeInfo;
	}

	public String getOpenDiyRingPrompt() {
		return mOpenDiyRingPrompt;
	}

	public String getOpenRingFeeInfo() {
		return mOpenRingFeeInfo;
	}

	public String getOpenRingPrompt() {
		return mOpenRingtonePrompt;
	}

	public String getOpenRingTypeDesc() {
		return mOpenRingtoneTypeDesc;
	}

	public String getOpenRingtoneType() {
		return mOpenRingtoneType;
	}

	public String getOrderdiyconf() {
		return mOrderdiyconf;
	}

	public BusinessPermission getPermission() {
		return mPermission;
	}

	public String getProvince() {
		return mProvince;
	}

	public String getRingFee() {
		return mRingFee;
	}

	public boolean isCanOpenDiyRing() {
		return RING_SET_ENABLED.equals(mIsCanOpenDiyRing);
	}

	public boolean isCRingFree() {
		return false;
	}

	public boolean isNeedOpenRingOnOfficeWebsite() {
		return OPEN_RING_TYPE_OFFICE_WEBSITE.equalsIgnoreCase(mOpenRingtoneType);
	}

	public boolean isOnlySupFreeFlowNet() {
	    return StringUtils.isNotBlank(mFreeFlowApn) && "1".equals(mFreeFlowApn);
	}

    public boolean isOnlySupFreeFlowWap() {
        return StringUtils.isNotBlank(mFreeFlowApn) && "2".equals(mFreeFlowApn);
    }

	public boolean isRingSetable() {
		return RING_SET_ENABLED.equals(mRingSetAble);
	}

	public boolean isSupFreeFlowAllApn() {
	    return StringUtils.isNotBlank(mFreeFlowApn) && "3".equals(mFreeFlowApn);
	}

	/**
	 * True only when freeapn is exactly "1", "2" or "3" and diyfee2 is non-blank. For example,
	 * freeapn "3" with diyfee2 "" gives false, and freeapn "4" gives false whatever the fee.
	 */
	public boolean isSupportFreeFlowFee() {
	    return (isOnlySupFreeFlowNet() || isOnlySupFreeFlowWap() || isSupFreeFlowAllApn())
	        && StringUtils.isNotBlank(mFreeFlowDiyFee);
	}

	public void setCRingFree(String pCRingFree) {
		mCRingFree = pCRingFree;
	}

	public void setDiyFee(String pDiyFee) {
		mDiyFee = pDiyFee;
	}

	public void setFreeFlowApn(String apn) {
	    mFreeFlowApn = apn;
	}

	public void setFreeFlowFee(String fee) {
	    mFreeFlowDiyFee = fee;
	}

	public void setOpenDiyRingFeeInfo(String pOpenDiyRingFeeInfo) {
		mOpenDiyRingFeeInfo = pOpenDiyRingFeeInfo;
	}

	public void setOpenDiyRingPrompt(String pOpenDiyRingPrompt) {
		mOpenDiyRingPrompt = pOpenDiyRingPrompt;
	}

	public void setOpenRingFeeInfo(String pOpenRingFeeInfo) {
		mOpenRingFeeInfo = pOpenRingFeeInfo;
	}

	public void setOpenRingPrompt(String pOpenRingtonePrompt) {
		mOpenRingtonePrompt = pOpenRingtonePrompt;
	}

	/**
	 * Any value other than exactly "0" or "1" is logged and replaced by "0", including null or "
	 * 1" with a space. So a server value of "2" leaves isNeedOpenRingOnOfficeWebsite true and
	 * canOpenRingOnInterface false.
	 */
	public void setOpenRingType(String pOpenRingtoneType) {
		mOpenRingtoneType = pOpenRingtoneType;
		if (!"0".equals(pOpenRingtoneType) && !"1".equals(pOpenRingtoneType)) {
			Logger.error(TAG, "openringtype: 字段值不合法");
			mOpenRingtoneType = "0"; // 如果服务器返回值不合法，则以默认权限为准
		}
	}

	public void setOpenRingTypeDesc(String pOpenRingtoneTypeDesc) {
		mOpenRingtoneTypeDesc = pOpenRingtoneTypeDesc;
	}

	public void setOrderdiyconf(String pOrderdiyconf) {
		mOrderdiyconf = pOrderdiyconf;
	}

	public void setPermission(BusinessPermission pPermission) {
		mPermission = pPermission;
	}

	public void setProvince(String pProvince) {
		mProvince = pProvince;
	}

	public void setRingFee(String pRingFee) {
		mRingFee = pRingFee;
	}

	/**
	 * Follows the same rule as setOpenRingType: null or anything but "0" or "1" becomes "0", which
	 * disables ring setting.
	 */
	public void setRingSetable(String pRingSetable) {
		mRingSetAble = pRingSetable;
		if (!"0".equals(pRingSetable) && !"1".equals(pRingSetable)) {
			Logger.error(TAG, "ringsetable: 不合法");
			mRingSetAble = RING_SET_DISABLED; // 如果服务器返回值不合法，则以默认权限为准
		}
	}

	/**
	 * Writes each field as a child of whatever element the caller has open, using the names parse
	 * reads. Because parse matches by name, the write order (diyfee2 before freeapn, the reverse
	 * of the read branches) does not affect a round trip.
	 */
	public void writeXML(XmlSerializer pSerializer) throws IOException {
		ConfigXmlCodec.writeTextElement(pSerializer, mRingSetAble, "ringsetable");
		ConfigXmlCodec.writeTextElement(pSerializer, mIsCanOpenDiyRing, "diyopenable");
		ConfigXmlCodec.writeTextElement(pSerializer, mOpenRingtonePrompt, "openringtoneprompt");
		ConfigXmlCodec.writeTextElement(pSerializer, mOpenDiyRingPrompt, "opendiyringtoneprompt");

		// The permission element is emitted even when no permission is held, then as an empty pair
		// of tags.
		pSerializer.startTag("", "permission");
		if (mPermission != null) {
			mPermission.writeXML(pSerializer);
		}
		pSerializer.endTag("", "permission");

		ConfigXmlCodec.writeTextElement(pSerializer, mOpenRingtoneType, "openringtonetype");
		ConfigXmlCodec.writeTextElement(pSerializer, mOpenRingtoneTypeDesc, "openringtonetypedesc");
		ConfigXmlCodec.writeTextElement(pSerializer, mOpenDiyRingFeeInfo, "opendiyringfeeinfo");
		ConfigXmlCodec.writeTextElement(pSerializer, mOpenRingFeeInfo, "openringfeeinfo");
		ConfigXmlCodec.writeTextElement(pSerializer, mRingFee, "ringfee");
		ConfigXmlCodec.writeTextElement(pSerializer, mDiyFee, "diyfee");
		ConfigXmlCodec.writeTextElement(pSerializer, mFreeFlowDiyFee, "diyfee2");
		ConfigXmlCodec.writeTextElement(pSerializer, mFreeFlowApn, "freeapn");
		ConfigXmlCodec.writeTextElement(pSerializer, mCRingFree, "ringfress");
		ConfigXmlCodec.writeTextElement(pSerializer, mProvince, "province");
		ConfigXmlCodec.writeTextElement(pSerializer, mOrderdiyconf, "orderdiyconf");
	}

	/**
	 * Reads forward from the parser's current event and fills a new instance from child elements
	 * whose names match case-insensitively; unknown elements are ignored. It stops at the end tag
	 * named pEndTag, or at "ringbussnessinfo" when pEndTag is null, and otherwise runs to
	 * END_DOCUMENT. Either way it returns the object as filled so far, and unset fields keep their
	 * defaults. The parser is left on the stopping tag, so a caller sharing it carries on from
	 * there.
	 */
	public static final RingBusinessInfo parse(XmlPullParser pPullParser, String pEndTag)
			throws IOException, XmlPullParserException {
		RingBusinessInfo businessInfo = new RingBusinessInfo();
		int eventType = pPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String tagName = pPullParser.getName();
			// Events without a name, such as text, have no tag to match, so they are skipped.
			if (tagName == null) {
				eventType = pPullParser.next();
				continue;
			}
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if ("ringsetable".equalsIgnoreCase(tagName)) {
					String ringsetable = XmlUtil.readTextAfterTag(pPullParser, tagName);
					businessInfo.setRingSetable(ringsetable);
				} else if ("diyopenable".equalsIgnoreCase(tagName)) {
					// The value goes straight into the public field and is not normalised the way
					// ringsetable and openringtonetype are.
					businessInfo.mIsCanOpenDiyRing = XmlUtil.readTextAfterTag(pPullParser, tagName);
				} else if ("openringtoneprompt".equalsIgnoreCase(tagName)) {
					businessInfo.setOpenRingPrompt(XmlUtil.readTextAfterTag(pPullParser, tagName));
				} else if ("opendiyringtoneprompt".equalsIgnoreCase(tagName)) {
					businessInfo.setOpenDiyRingPrompt(XmlUtil.readTextAfterTag(pPullParser, tagName));
				} else if ("permission".equalsIgnoreCase(tagName)) {
					// Hands the shared parser to BusinessPermission, which advances it through the
					// permission content before this loop resumes.
					BusinessPermission permission = BusinessPermission.parsePermission(pPullParser);
					businessInfo.setPermission(permission);
				} else if ("openringtonetype".equalsIgnoreCase(tagName)) {
					businessInfo.setOpenRingType(XmlUtil.readTextAfterTag(pPullParser, tagName));
				} else if ("openringtonetypedesc".equalsIgnoreCase(tagName)) {
					businessInfo.setOpenRingTypeDesc(XmlUtil.readTextAfterTag(pPullParser, tagName));
				} else if ("opendiyringfeeinfo".equalsIgnoreCase(tagName)) {
					businessInfo.setOpenDiyRingFeeInfo(XmlUtil.readTextAfterTag(pPullParser, tagName));
				} else if ("openringfeeinfo".equalsIgnoreCase(tagName)) {
					businessInfo.setOpenRingFeeInfo(XmlUtil.readTextAfterTag(pPullParser, tagName));
				} else if ("ringfee".equalsIgnoreCase(tagName)) {
					businessInfo.setRingFee(XmlUtil.readTextAfterTag(pPullParser, tagName));
				} else if ("diyfee".equalsIgnoreCase(tagName)) {
					businessInfo.setDiyFee(XmlUtil.readTextAfterTag(pPullParser, tagName));
				} else if ("diyfee2".equalsIgnoreCase(tagName)) {
				    businessInfo.setFreeFlowFee(XmlUtil.readTextAfterTag(pPullParser, tagName));
				} else if ("freeapn".equalsIgnoreCase(tagName)) {
				    businessInfo.setFreeFlowApn(XmlUtil.readTextAfterTag(pPullParser, tagName));
				} else if ("ringfress".equalsIgnoreCase(tagName)) {
					businessInfo.setCRingFree(XmlUtil.readTextAfterTag(pPullParser, tagName));
				} else if ("province".equalsIgnoreCase(tagName)) {
					businessInfo.setProvince(XmlUtil.readTextAfterTag(pPullParser, tagName));
				} else if ("orderdiyconf".equalsIgnoreCase(tagName)) {
					businessInfo.setOrderdiyconf(XmlUtil.readTextAfterTag(pPullParser, tagName));
				}
				break;

			case XmlPullParser.END_TAG:
				// The comparison ignores case, so an end tag "RingBussnessInfo" also ends the
				// block.
				if ((pEndTag == null && "ringbussnessinfo".equalsIgnoreCase(tagName))
						|| (pEndTag != null && pEndTag.equalsIgnoreCase(tagName))) {
					return businessInfo;
				}
				break;
			}
			eventType = pPullParser.next();
		}
		return businessInfo;
	}
}
