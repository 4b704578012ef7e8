/*
 * Holds app-wide feature and tab settings and answers yes/no and style questions about them. The
 * private constructor parses function_config into a FunctionConfig and tab_config into a
 * TabConfig. init or getInstance lazily creates the single shared instance. Each accessor returns
 * a fixed fallback when the parsed object it reads is null, so a failed parse never makes these
 * accessors dereference null.
 */
package com.iflytek.config;

import android.content.Context;

import com.iflytek.colltolistenring.R;

import java.util.List;

/**
 * 应用配置
 */
public class AppConfig
{
	public FunctionConfig functionConfig;
	public TabConfig tabConfig;
	/**
	 * Shared instance, created by the first init or getInstance call. Later calls return it
	 * without re-reading the XML.
	 */
	public static AppConfig instance;

	/**
	 * 私有构造方法
	 * @param context
	 */
	private AppConfig(Context context) {
		// Either parse can return null (null context or any parse exception), and the accessors
		// below treat that null as "use the fallback".
		functionConfig = FunctionConfig.parseFunctionConfig(
				R.xml.function_config, context);
		tabConfig = TabConfig.parseTabConfig(R.xml.tab_config, context);
	}

	/**
	 * 初始化
	 * @param context
	 */
	public static void init(Context context) {
		if (null == instance) {
			instance = new AppConfig(context);
		}
	}

	/**
	 * 获取实例
	 * @param context
	 * @return
	 */
	public static AppConfig getInstance(Context context) {
		// Unlike init, this also builds the instance on first use. Once it exists, the context
		// passed on later calls is ignored.
		if (instance != null) {
			return instance;
		}
		else {
			instance = new AppConfig(context);
			return instance;
		}
	}
	
	/**
	 * When the function config failed to load, the slide switches, canSetColRing and isShowToast
	 * report true, while most other flags report false.
	 */
	public boolean isSlideClearCache(){
		return functionConfig == null ? true : functionConfig.slideClearCache;
	}
	
	public boolean isSlideUpdate(){
		return functionConfig == null ? true : functionConfig.slideUpdate;
	}
	public boolean isHalfScreenSplashAd(){
		return functionConfig == null ? false : functionConfig.isHalfScreenSplashAd;
	}

	/**
	 * 更多是否支持传导功能
	 * @return
	 */
	public boolean isMoreSupportConductivity() {
		return functionConfig == null ? false
				: functionConfig.moreSupportConductivity;
	}

	/**
	 * 发现是否为传导模式
	 * @return
	 */
	public boolean isFindTabStyleTwo() {
		// findTabStyle values 1, 2 and 3 each select a different discovery tab in
		// TabConfig.createTabFragment. Any other value matches none of the three checks.
		return functionConfig == null ? false : 2 == functionConfig.findTabStyle;
	}

	/**
	 * 发现是否为推荐
	 * @return
	 */
	public boolean isFindTabStyleThree() {
		return functionConfig == null ? false : 3 == functionConfig.findTabStyle;
	}

	/**
	 * 是否支持我的-VIP的传导
	 * @return
	 */
	public boolean isMineVipSupportConductivity() {
		return functionConfig == null ? false
				: functionConfig.mineVipSupportConductivity;
	}

	public boolean isMineCheckUpdateSupportCon() {
		return functionConfig == null ? false
				: functionConfig.mineCheckUpdateSupportCon;
	}

	/**
	 * 编辑页样式是否为2
	 * @return
	 */
	public boolean isEditTabStyleTwo() {
		return functionConfig == null ? false : functionConfig.editTabStyle == 2;
	}

	/**
	 * 编辑页样式是否为1
	 * @return
	 */
	public boolean isEditTabStyleOne() {
		return functionConfig == null ? false : functionConfig.editTabStyle == 1;
	}

	/**
	 * 编辑页是否退回到首页
	 * @return
	 */
	public boolean isEditActivityBackToHomePage() {
		return functionConfig == null ? false
				: functionConfig.isEditActivityBackToHomePage;
	}

	/**
	 * 首页头部样式
	 * @return
	 */
	public int getHomeHeaderStyle() {
		// Falls back to 1 when the config is missing, the same value FunctionConfig itself
		// initializes.
		return functionConfig == null ? 1 : functionConfig.homeHeaderStyle;
	}

	/**
	 * “我的”页面是否支持一键清理缓存
	 * @return
	 */
	public boolean isMineTabSupportClearCache() {
		return functionConfig == null ? false
				: functionConfig.mineTabSupportClearCache;
	}

	/**
	 * “我的”页面检查更新样式
	 * @return
	 */
	public int getMineTabCheckUpdatesType() {
		// Falls back to 1 when the config is missing, but a parsed config lacking the tag yields
		// 0, since FunctionConfig leaves that int uninitialized.
		return functionConfig == null ? 1 : functionConfig.mineTabCheckUpdatesType;
	}

	public boolean isOldGoodFragment() {
		return functionConfig == null ? false
				: functionConfig.isOldGoodFragment;
	}

	public boolean isFindTabStyleOne() {
		return functionConfig == null ? false : functionConfig.findTabStyle == 1;
	}
	
	/**
	 * 彩铃设置中apk下载失败后是否提供重试
	 * @return
	 */
	public boolean isDownloadApkFailedRetry(){
		return functionConfig == null? false : functionConfig.downloadApkFailedRetry;
	}

	/**
	 * 是否含有tab config
	 * @return
	 */
	public boolean hasTabs() {
		// True only for a non-null, non-empty list. getTabCount and getTabs rely on this check
		// before touching the list.
		return tabConfig != null && tabConfig.tabs != null
				&& false == tabConfig.tabs.isEmpty();
	}

	/**
	 * tab数量
	 * @return
	 */
	public int getTabCount() {
		// Caps the count at 4: 3 tabs gives 3 and 6 tabs gives 4. With no tabs it still returns 4,
		// not 0.
		return hasTabs() && tabConfig.tabs.size() <= 4 ? tabConfig.tabs.size()
				: 4;
	}

	/**
	 * 获取tab的配置数据
	 * @return
	 */
	public List<TabConfig> getTabs() {
		// Returns the full list, not trimmed to getTabCount, or null when there are no tabs.
		return hasTabs() ? tabConfig.tabs : null;
	}

	/**
	 * 获取tab的样式
	 * @return
	 */
	public int getTabStyle() {
		// Style 1 also results when the tab XML has no tabstyle tag, since TabConfig initializes
		// tabStyle to 1.
		return tabConfig != null ? tabConfig.tabStyle : 1;
	}

	public boolean isGN(){
		return functionConfig == null ? false : functionConfig.isGn;
	}
	
	public boolean isShowTaoRingColumnName(){
		return functionConfig == null ? false : functionConfig.showTaoRingColumnName;
	}
	public boolean canSetColRing(){
		return functionConfig == null ? true : functionConfig.canSetColRing;
	}
	public boolean isSlideHome(){
		return functionConfig == null ? true : functionConfig.slideHome;
	}
	public boolean isSlideEdit(){
		return functionConfig == null ? true : functionConfig.slideEdit;
	}
	public boolean isSlideMine(){
		return functionConfig == null ? true : functionConfig.slideMine;
	}
	public boolean isSlideSettings(){
		return functionConfig == null ? true : functionConfig.slideSettings;
	}
	
	/**
	 * 后台下载是否弹出提示
	 * @return
	 */
	public boolean isShowToast(){
		return functionConfig == null ? true : functionConfig.showToast;
	}

	public boolean isSlideFeedback(){
		return functionConfig == null ? true : functionConfig.slideFeedback;
	}
}
