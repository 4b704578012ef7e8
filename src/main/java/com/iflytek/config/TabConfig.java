/*
 * Describes the bottom tabs. One object serves as the parsed root, holding tabStyle and a list of
 * child TabConfig entries, and each child holds only a tab id and a label. parseTabConfig builds
 * that tree from an XML resource. The static helpers map a tab id, compared ignoring case, to an
 * icon resource or a new fragment; fragment creation consults AppConfig for style-dependent
 * choices.
 */
package com.iflytek.config;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.iflytek.colltolistenring.R;
import com.iflytek.ui.create.CreateFragment;
import com.iflytek.ui.create.LocalMusicEditFragment;
import com.iflytek.ui.fragment.BaseFragment;
import com.iflytek.ui.fragment.CategoryFragmentV6;
import com.iflytek.ui.fragment.ConductivityFragment;
import com.iflytek.ui.fragment.GoodAppFragment;
import com.iflytek.ui.fragment.GoodAppFragment1;
import com.iflytek.ui.fragment.MineAndSetFragment;
import com.iflytek.ui.fragment.MineTabFragment;
import com.iflytek.ui.fragment.RankTopFragment;
import com.iflytek.ui.fragment.RecomRingTabFragment;
import com.iflytek.ui.fragment.TaoRingTabFragment;
import com.iflytek.ui.search.TextSearchLabelFragment;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * tab配置
 */
public class TabConfig {
	public int tabStyle = 1; 
	public List<TabConfig> tabs;
	public String tabId;
	public String tabLabel;
	
	/**
	 * 获取tab的图标
	 * @param toSelectState 是否是选中状态
	 * @param tabId
	 * @return 未知tab返回-1
	 */
	public static final int getTabIconRes(boolean toSelectState,String tabId){
		// Starts from an icon that every branch overwrites. An unknown or null id ends with -1;
		// for example, "abc" returns -1.
		int res = R.drawable.tab_3_select;
		if("jingxuan".equalsIgnoreCase(tabId)){
			res = toSelectState ? R.drawable.tab_1_select : R.drawable.tab_1;
		}else if("jianji".equalsIgnoreCase(tabId)){
			res = toSelectState ? R.drawable.tab_2_select : R.drawable.tab_2;
		}else if("faxian".equalsIgnoreCase(tabId)){
			res = toSelectState ? R.drawable.tab_3_select : R.drawable.tab_3;
		}else if("wode".equalsIgnoreCase(tabId)){
			res = toSelectState ? R.drawable.tab_4_select : R.drawable.tab_4;
		}else if("sousuo".equalsIgnoreCase(tabId)){
			// sousuo shares the faxian icons, and wode_no_account shares the wode icons.
			res = toSelectState ? R.drawable.tab_3_select : R.drawable.tab_3;
		}else if("wode_no_account".equalsIgnoreCase(tabId)){//无账号我的页
			res = toSelectState ? R.drawable.tab_4_select : R.drawable.tab_4;
		}else if("ranktop".equalsIgnoreCase(tabId)){//排行榜
			res = toSelectState ? R.drawable.tab_5_select : R.drawable.tab_5;
		}else if("fenlei".equalsIgnoreCase(tabId)){//分类
			res =toSelectState ? R.drawable.tab_6_select : R.drawable.tab_6;
		}else{
			res = -1;
		}
		return res;
	}
	
	/**
	 * 解析tab配置
	 * @param resId
	 * @param context
	 * @return
	 */
	public static final TabConfig parseTabConfig(int resId,Context context){
		if(context != null){
			// The parser is obtained outside the try, so a bad resource id throws to the caller
			// instead of returning null.
			XmlResourceParser config=context.getResources().getXml(resId);
            try {
            	List<TabConfig> tabs=new ArrayList<TabConfig>();
            	TabConfig result = new TabConfig();
				int eventType=config.getEventType();
				while(eventType!=XmlPullParser.END_DOCUMENT){
				    String tagName=config.getName();
				    switch (eventType) {
				        case XmlPullParser.START_TAG:
				            if("tabstyle".equalsIgnoreCase(tagName)){
				                // A non-numeric tabstyle throws NumberFormatException, which is
				                // caught below, so the whole call returns null.
				                result.tabStyle = Integer.valueOf(config.nextText());
				            }else if("tab".equalsIgnoreCase(tagName)){
				            	TabConfig tempTab = new TabConfig();
				                // The id is taken from the tab element's first attribute by
				                // position, whatever that attribute is named. A tab with no
				                // attributes throws, and the call returns null.
				                tempTab.tabId=config.getAttributeValue(0);
				                tempTab.tabLabel=config.nextText();
				                tabs.add(tempTab);
				            }
				            break;
				         case XmlPullParser.END_TAG:
				             if("config".equalsIgnoreCase(tagName)){
				            	// The tab list is attached only here. If the document has no
				            	// closing config tag, the result returned after the loop has null
				            	// tabs, which AppConfig.hasTabs treats as having no tabs.
				            	result.tabs=tabs;
				                return result;
				            }
				            break;
				         default:
				             break;
				    }
				    eventType = config.next();
				}
				return result;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				config.close();
			}
		}
		return null;
	}
	
	/**
	 * 创建tab页面
	 * @param context
	 * @param tabId
	 * @return
	 */
	public static final BaseFragment createTabFragment(Context context , String tabId) {
		// Stays null for an unknown id, so callers receive null rather than a fragment.
		BaseFragment fragment = null;
		if("jingxuan".equalsIgnoreCase(tabId)){
			fragment = new TaoRingTabFragment();
		}else if("jianji".equalsIgnoreCase(tabId)){
			// Edit style 2 selects CreateFragment. Every other value, including a missing config,
			// selects LocalMusicEditFragment.
			if(AppConfig.getInstance(context).isEditTabStyleTwo())
				fragment = new CreateFragment();
			else
				fragment = new LocalMusicEditFragment();
		}else if("faxian".equalsIgnoreCase(tabId)){
			// findTabStyle 1 chooses between GoodAppFragment1 and GoodAppFragment by
			// isOldGoodFragment, 2 gives ConductivityFragment and 3 gives RecomRingTabFragment.
			// Any other value, such as the 0 left by a missing tag, falls back to GoodAppFragment.
			if(AppConfig.getInstance(context).isFindTabStyleOne())
				if(AppConfig.getInstance(context).isOldGoodFragment())
					fragment = new GoodAppFragment1();
				else
					fragment = new GoodAppFragment();
			else if(AppConfig.getInstance(context).isFindTabStyleTwo())
				fragment = new ConductivityFragment();
			else if (AppConfig.getInstance(context).isFindTabStyleThree()) {
				fragment = new RecomRingTabFragment();
			} else
				fragment = new GoodAppFragment();
		}else if("wode".equalsIgnoreCase(tabId)){
			fragment = new MineTabFragment();
		}else if("sousuo".equalsIgnoreCase(tabId)){
			fragment = new TextSearchLabelFragment();
		}else if("wode_no_account".equalsIgnoreCase(tabId)){
			fragment = new MineAndSetFragment();
			((MineAndSetFragment)(fragment)).setLayOutType("mine");
		}else if("ranktop".equalsIgnoreCase(tabId)){
			fragment = new RankTopFragment();
		}else if("fenlei".equalsIgnoreCase(tabId)){
			fragment  = new CategoryFragmentV6();
		}
		return fragment;
	}
	
	/**
	 * 是否为精选tab
	 * @param tabId
	 * @return
	 */
	public static final boolean isJingxuanTab(String tabId){
		return "jingxuan".equalsIgnoreCase(tabId);
	}
	
	/**
	 * 是否为剪辑tab
	 * @param tabId
	 * @return
	 */
	public static final boolean isJianjiTab(String tabId){
		return "jianji".equalsIgnoreCase(tabId);
	}
}
