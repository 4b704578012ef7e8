/*
 * Holds the string keys accepted by setParameter on the ad classes, plus the allowed values for
 * the browser-type key. Callers should pass these constants rather than literal strings, because
 * some key texts differ from their constant names.
 */
package com.iflytek.voiceads;

public class AdKeys {
	
	public static final String APPID = "appid";			//appid键
	public static final String AD_DOWNLOAD = "download";
	/**
	 * Its value should be one of the BROWSER_ constants below.
	 */
	public static final String BROSWER_TYEP = "browser_type";   //指定广告点击的浏览器类型
	public static final String AD_REDIRECT = "redirect";       //指定广告重定向
	public static final String BACK_KEY_INTERCEPTION = "back_key_interception";  //返回键拦截开关
	public static final String BACK_KEY_ENABLE = "back_key_enable";//返回键事件开关
	public static final String DEBUG_MODE = "debug_mode";  //日志打印模式,调试接入时打开
	public static final String BANNER_CAROUSEL = "banner_carousel";  //横幅广告轮播开关
	public static final String FULLSCREEN_BOTTOM_TRANSPARENT = "fullscreen_bottom_white";  //全屏类广告底部透明度
	public static final String FULLSCREEN_TOP_TRANSPARENT = "fullscreen_top_white";        //全屏类广告顶部透明度
	public static final String INTERSTITIAL_BACKGROUD_COLOR = "interstitial_backgroud_color";   //插屏类广告背景色
	public static final String CUSTOM_BROSWER = "custom_browser";  //自定义浏览器
	public static final String DOWNLOAD_ALERT = "download_alert";  //下载提示
	public static final String SHOW_TIME_FULLSCREEN = "show_time_fullscreen";  //全屏广告显示时长
	/**
	 * Keys for the click position, split into the touch-down and touch-up coordinates on each
	 * axis.
	 */
	public static final String CLICK_POS_DX = "ACTION_DOWN_X";
	public static final String CLICK_POS_DY = "ACTION_DOWN_Y";
	public static final String CLICK_POS_UX = "ACTION_UP_X";
	public static final String CLICK_POS_UY = "ACTION_UP_Y";
	/**
	 * Values for BROSWER_TYEP: a default marker, or the application package name of a specific
	 * browser installed on the device.
	 */
	public static final String BROWSER_DEFAULT = "default";
	public static final String BROWSER_GOOGLE = "com.android.chrome";
	public static final String BROWSER_OUPENG = "com.oupeng.mini.android";
	public static final String BROWSER_ANDROID = "com.android.browser";
	public static final String BROWSER_360 = "com.qihoo.expressbrowser";
	public static final String BROWSER_UC = "com.UCMobile";
	public static final String BROWSER_2345 = "com.browser2345";
	public static final String BROWSER_FIREFOX = "org.mozilla.firefox";
	public static final String BROWSER_SOGOU = "sogou.mobile.explorer";
	public static final String BROWSER_QQ = "com.tencent.mtt";
}
