/*
 * Reads feature switches and style numbers from an XML resource into an object of public fields.
 * parseFunctionConfig walks the document with a pull parser. For each start tag whose name matches
 * a known key, it reads the element's text and stores it as a boolean or an int; unknown tags are
 * skipped. Parsing stops at the closing config tag or the end of the document, and any exception
 * discards the partial result and returns null.
 */
package com.iflytek.config;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * 定制功能配置
 */
public class FunctionConfig {

	/**
	 * Fields without an initializer, like this one and the slide switches, stay false when their
	 * tag is absent, even though AppConfig reports true for them when the whole config is missing.
	 */
	public boolean slideClearCache;//滑动清除缓存开关
	public boolean slideUpdate;//滑动升级开关
	public boolean isHalfScreenSplashAd;//是否半屏开屏广告
	
	/** 更多是否支持传导功能，默认为false */
	public boolean moreSupportConductivity = false;
	/** 发现TAB样式，2为传导模式，3为推荐样式 */
	public int findTabStyle;
	/** 是否支持我的-VIP的传导，默认为false */
	public boolean mineVipSupportConductivity = false;
	/** 是否支持我的检查更新的传导，默认为false */
	public boolean mineCheckUpdateSupportCon = false;
	/** 是否支持编辑页面第三个TAB的传导，默认为false */
	public boolean editThreeTabSupportCon = false;
	/** 编辑页是否支持广告，默认为false */
	public boolean editSupportAdvertisement = false;
	/** 首页头部样式，默认为1 */
	public int homeHeaderStyle = 1;
	/** 是否为老版本的精选tab，默认为false */
	public boolean isOldGoodFragment = false;
	/** 是否启用apk下载失败后重试机制，默认为false */
	public boolean downloadApkFailedRetry = false;

	/** 编辑TAB样式 */
	public int editTabStyle;
	
	/** 我的页面是否启用一键清理缓存，默认为false */
	public boolean mineTabSupportClearCache = false;
	
	/** 我的Tab页检查更新样式 */
	public int mineTabCheckUpdatesType;

	/** 编辑页是否退回到首页，默认为false */
	public boolean isEditActivityBackToHomePage = false;
	
	public boolean isGn = false;
	/** 是否显示淘铃列表中的栏目名称 */
	public boolean showTaoRingColumnName;
	/** 是否可以设置彩铃 */
	public boolean canSetColRing;
	/** 是否开启首页侧滑 */
	public boolean slideHome;
	/** 是否开启剪辑侧滑 */
	public boolean slideEdit;
	/** 是否开启我的侧滑 */
	public boolean slideMine;
	/** 是否开启设置侧滑*/
	public boolean slideSettings;
	/** 是否开启反馈侧滑*/
	public boolean slideFeedback;
	/**
	 * The only boolean here initialized to true, so a config without a showtoast tag still shows
	 * the prompt.
	 */
	public boolean showToast = true;//后台下载是否弹出提示
	
	/**
	 * 解析配置
	 * @param resId
	 * @param context
	 * @return
	 */
	public static final FunctionConfig parseFunctionConfig(int resId,
			Context context) {
		// A null context skips parsing and yields null, the same as a parse failure.
		if (context != null) {
			XmlResourceParser config = null;
			try {
				FunctionConfig result = new FunctionConfig();
				// config is declared outside the try and assigned inside it, so the finally block
				// can close it even when parsing fails partway.
				config = context.getResources().getXml(
						resId);
				int eventType = config.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					// The name is read before the switch. For text and other non-tag events it is
					// null, which matches no key.
					String tagName = config.getName();
					switch (eventType) {
						case XmlPullParser.START_TAG:
							// The keys up to isoldgoodfragment are compared ignoring case, while
							// the keys from downloadapkfailedretry onward need an exact match. For
							// example, a tag named SlideHome is ignored.
							if ("moresuportconductivity"
									.equalsIgnoreCase(tagName)) {
								// nextText consumes the element's text and leaves the parser on
								// its end tag. parseBoolean gives true only for "true" in any
								// case; any other text gives false.
								result.moreSupportConductivity = Boolean
										.parseBoolean(config.nextText());
							}
							else if ("findtabstyle".equalsIgnoreCase(tagName)) {
								// Integer.valueOf throws NumberFormatException on text such as
								// "2a", which drops the whole result and returns null.
								result.findTabStyle = Integer.valueOf(config
										.nextText());
							}
							else if ("minevipsuportconductivity"
									.equalsIgnoreCase(tagName)) {
								result.mineVipSupportConductivity = Boolean
										.parseBoolean(config.nextText());
							}
							else if ("minecheckupdatasuportcon"
									.equalsIgnoreCase(tagName)) {
								result.mineCheckUpdateSupportCon = Boolean
										.parseBoolean(config.nextText());
							}
							else if ("editthreetabsuportcon"
									.equalsIgnoreCase(tagName)) {
								result.editThreeTabSupportCon = Boolean
										.parseBoolean(config.nextText());
							}

							else if ("editsuportadvertisment"
									.equalsIgnoreCase(tagName)) {
								result.editSupportAdvertisement = Boolean
										.parseBoolean(config.nextText());
							}

							else if ("homeheaderstyle"
									.equalsIgnoreCase(tagName)) {
								result.homeHeaderStyle = Integer.valueOf(config
										.nextText());
							}
							
							else if ("minetabsuportclearcache"
									.equalsIgnoreCase(tagName)) {
								result.mineTabSupportClearCache = Boolean
										.parseBoolean(config.nextText());
							}
							
							else if ("minetabcheckupdatestype"
									.equalsIgnoreCase(tagName)) {
								result.mineTabCheckUpdatesType = Integer
										.valueOf(config.nextText());
							}

							else if ("isoldgoodfragment"
									.equalsIgnoreCase(tagName)) {
								result.isOldGoodFragment = Boolean
										.parseBoolean(config.nextText());
							}
							
							else if ("downloadapkfailedretry".equals(tagName)) {
								result.downloadApkFailedRetry = Boolean.parseBoolean(config.nextText());
							}

							else if ("edittabstyle".equals(tagName)) {
								result.editTabStyle = Integer.valueOf(config.nextText());
							}
							else if ("isEditActivityBackTohomePage".equals(tagName)) {
								result.isEditActivityBackToHomePage = Boolean.valueOf(config.nextText());
							} else if ("isGN".equals(tagName)) {
								result.isGn = Boolean.valueOf(config.nextText());
							} else if ("showtaoringcolumname".equals(tagName)) {
								result.showTaoRingColumnName = Boolean.valueOf(config.nextText());
							} else if ("cansetcolring".equals(tagName)) {
								result.canSetColRing = Boolean.valueOf(config.nextText());
							} else if ("slidehome".equals(tagName)) {
								result.slideHome = Boolean.valueOf(config.nextText());
							} else if ("slideedit".equals(tagName)) {
								result.slideEdit = Boolean.valueOf(config.nextText());
							} else if ("slidemine".equals(tagName)) {
								result.slideMine = Boolean.valueOf(config.nextText());
							} else if ("slidesettings".equals(tagName)) {
								result.slideSettings = Boolean.valueOf(config.nextText());
							} else if ("slidefeedback".equals(tagName)) {
								result.slideFeedback = Boolean.valueOf(config.nextText());
							}
							else if ("slideclearcache".equals(tagName)) {
								result.slideClearCache = Boolean.valueOf(config.nextText());
							} 
							else if ("slideupdate".equals(tagName)) {
								result.slideUpdate = Boolean.valueOf(config.nextText());
							}
							
							else if ("showtoast".equals(tagName)) {
								result.showToast = Boolean.valueOf(config.nextText());
							}
							else if ("ishalfscreensplashad".equals(tagName)){
								result.isHalfScreenSplashAd = Boolean.valueOf(config.nextText());
							}
							break;

						case XmlPullParser.END_TAG:
							// Returning at the closing config tag ignores anything after it.
							// Without that tag, the loop runs to END_DOCUMENT and returns the
							// result anyway.
							if ("config".equalsIgnoreCase(tagName)) {
								return result;
							}
							break;
						default:
							break;
					}
					// next moves past the end tag that nextText left, so each handled element is
					// read once.
					eventType = config.next();
				}
				return result;
			} catch (Exception e) {

			} finally {
				if (config != null) {
					// Runs on every path, including the early return at the config end tag.
					config.close();
				}
			}
		}
		return null;
	}

}
