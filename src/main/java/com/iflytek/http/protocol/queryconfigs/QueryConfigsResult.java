/*
 * Holds the client configuration read from a list of key/value entries, which are fed to parser()
 * one at a time. parser() picks a handler by the entry's "key" and parses its "val" string as
 * JSON. Each field starts with a default or null and changes only when its key arrives with usable
 * data, so missing keys leave values such as a TTS limit of 300 and a first page of "00". The
 * nested classes hold the feedback, local push, promotion, voicer picture and ad switch settings,
 * and getVoicerPic and isPageIdValid look things up in that data.
 */
package com.iflytek.http.protocol.queryconfigs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.http.protocol.BasePageResult;
import com.iflytek.utility.NumberUtils;
import com.iflytek.utility.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 查询配置项的结果
 * 
 */
public class QueryConfigsResult extends BasePageResult {

	private static final long serialVersionUID = -7775875145431709237L;

	/** 有效的页面 */
	public static final String[] VALID_PAGEID = new String[] {
			"00",
			"01",
			"02",
			"03",
			"10",
			"20",
			"21",
			"22",
			"30",
			"40",
	};
	
	/**
	 * 判断页面ID是否有效
	 * 
	 * @param pageId
	 * @return
	 */
	public static boolean isPageIdValid(String pageId) {
		// A linear scan that calls equals on the table entry, so a null pageId just returns false;
		// for example, "21" matches and "23" does not.
		boolean isValid = false;
		for (int i = 0; i < VALID_PAGEID.length; i++) {
			if (VALID_PAGEID[i].equals(pageId)) {
				isValid = true;
				break;
			}
		}
		return isValid;
	}
	
	/** 默认的页面 */
	final public static String DEF_PAGE_ID = "00";

	/** TTS的上限长度 */
	public int mTTsMaxLen = 300;

	/** 起始页面的页面id */
	public String mFirstPageId = DEF_PAGE_ID;

	/** 反馈链接配置 */
	public FeedBackConfig mFeedBackConfig;

	/** 本地推送 */
	public LocalPushConfig mLocalPushConfig;

	/** 分享背景图对应音色 的 图片地址*/
	public ArrayList<VoicerInfo > mVoicerInfos;
	
	/** TTS的分享文字 */
	public ArrayList<String> mTTsShareTips;

	/** 录音的分享文字 */
	public ArrayList<String> mRecordShareTips;
	
	/** 本地歌曲的分享文字 */
	public ArrayList<String> mLocalMusicTips;
	
	/** 透传的客服qq号列表（最多2个） */
	public ArrayList<String> mQQList = new ArrayList<String>();
	
	/** 透传的客服电话号列表（最多2个） */
	public ArrayList<String> mCallerList = new ArrayList<String>();
	
	/** 客服qq号分隔符 */
	public String mQQSep = "、";
	
	/** 客服电话号分隔符 */
	public String mCallerSep = "、";	

	/** 专题推广 */
	public PopPromotionConfig mPopPromotionConfig;
	
	/** 订购DIY的随机图片验证码选项 */
	public ArrayList<String> mOrderDiyRandomPicCodeOpt;
	
	/** 验证码检测等级 */
	public int mPicCodeLvl = 0;
	
	/**
	 * Settings for the feedback link, filled by parseFeedBackConfig; any field whose key is
	 * missing stays null.
	 */
	public static class FeedBackConfig implements Serializable {
		private static final long serialVersionUID = 3962171318273023167L;

		public String text;
		public String texturl;
		/**打开类型 默认是1（内置） 2 外置*/
		public String  opentype;
		
		/**判断是使用h5的的页面 还是原生的页面*/
		public boolean isOpenInnerWeb(){
			// A missing or blank opentype counts the same as "1", the built-in page; any other
			// value, such as "2", returns false.
			if(StringUtils.isBlank(opentype) || opentype.equals("1")){
				return true;
			}
			return false;
		}
	}

	/**
	 * Filled by parseLocalPushConfig; interval stays 0 and isalarm stays false when their keys are
	 * absent.
	 */
	public static class LocalPushConfig implements Serializable {
		private static final long serialVersionUID = 1315641188452082478L;

		public String id; // 推送的内容（仅为id形式)
		public int interval;// 推送时间
		public boolean isalarm;// 是否是闹钟
		public String text; // 推送文字
	}
	
	/**
	 * 专题推广实体
	 * 
	 */
	public static class PopPromotionConfig implements Serializable{
		
		private static final long serialVersionUID = 1456108443385920262L;
		/** 客户端链接类型:1 客户端应用</br>2 H5页面 */
		public final static String LINK_TYPE_OF_APK = "1";
		public final static String LINK_TYPE_OF_HTML = "2";
		public String name;// 名称
		public String imageurl; // H5或apk图片地址
		/** 图片对应的链接: 根据 type 的不同,这里的链接地址可以是 H5,可以是应用商店的 url 地址,也可以是应用的 apk 地址*/
		public String linkurl;
		/** 链接类型*/
		public String type;
	}
	
	/** 分享背景图对应音色 */
	public static class VoicerInfo implements Serializable{
		private static final long serialVersionUID = 1L;
		public String id;
		public String name;
		public String imgurl;
		/**
		 * obj must be non-null; each of id, imgurl and name is copied only when its key is present
		 * and otherwise stays null.
		 */
		public VoicerInfo(JSONObject obj){
			if (obj.containsKey("id")) {
				id = obj.getString("id");
			}
			if (obj.containsKey("imgurl")) {
				imgurl = obj.getString("imgurl");
			}
			if (obj.containsKey("name")) {
				name = obj.getString("name");
			}
		}
	}
    
	/**
	 * 根据id获取图片地址
	 * @param id
	 * @return
	 */
	public String getVoicerPic(String id){
		// Returns null for a blank id, when no voicer list has been parsed, or when nothing
		// matches; otherwise it returns the imgurl of the first entry with an equal id.
		String resultPic = null;
		if(StringUtils.isBlank(id)){
			return resultPic;
		}
		if(mVoicerInfos==null||mVoicerInfos.isEmpty()){
			return resultPic;
		}
		Iterator<VoicerInfo> vInterator = mVoicerInfos.iterator();
		VoicerInfo vInfo;
		while (vInterator.hasNext()) {
			vInfo = vInterator.next();
			// id is non-blank here, so comparing from its side still works for entries whose id is
			// null; for example, id "2" against entries with ids null and "2" returns the second
			// entry's imgurl.
			if(id.equals(vInfo.id)){
				resultPic = vInfo.imgurl;
				break;
			}
		}
		return resultPic;
	}

	/**
	 * Dispatches on the entry's "key". An entry with no "key", an unknown key or no "val" changes
	 * nothing. Each recognised val is itself JSON text and is parsed again here or in a helper.
	 */
	public void parser(JSONObject jo) {
		if(jo.containsKey("key")){
			//首页配置
			String nodeName = jo.getString("key");
			//"client:page:default"
			if("client:page:default".equals(nodeName)){
				if(jo.containsKey("val")){
					String jstr = jo.getString("val");
					parseFirstPageConfig(jstr);
				}
			}
			//"client:page:feedback:link"
			else if("client:page:feedback:link".equals(nodeName)){
				if(jo.containsKey("val")){
					String jstr = jo.getString("val");
					parseFeedBackConfig(jstr);
				}
			}
			//"client:push:alarm"
			else if("client:push:alarm".equals(nodeName)){
				if(jo.containsKey("val")){
					String jstr = jo.getString("val");
					parseLocalPushConfig(jstr);
				}
			}
			//client:share:tts:text
			else if("client:share:tts:text".equals(nodeName)){
				if(jo.containsKey("val")){
					String jstr = jo.getString("val");
					// For this key the val is an object whose "text" array holds the share tips.
					JSONObject jo2 = JSONObject.parseObject(jstr);
					JSONArray jsonArray = jo2.getJSONArray("text");
					if(jsonArray != null){
						String tip;
						Iterator<Object> it = jsonArray.iterator();
						// The list is replaced on each matching entry, so the last entry wins;
						// null items are dropped, and an item that is not a string fails the cast.
						mTTsShareTips = new ArrayList<String>();
						while(it.hasNext()){
							tip = (String)it.next();
							if(tip != null){
								mTTsShareTips.add(tip);
							}
						}
					}
				}
			}
			//client:share:voicechange:text
			else if("client:share:voicechange:text".equals(nodeName)){
				if(jo.containsKey("val")){
					String jstr = jo.getString("val");
					JSONObject jo2 = JSONObject.parseObject(jstr);
					JSONArray jsonArray = jo2.getJSONArray("text");
					if(jsonArray != null){
						String tip;
						Iterator<Object> it = jsonArray.iterator();
						// Same layout and replace rule as the TTS tips, stored in the recording
						// tips.
						mRecordShareTips = new ArrayList<String>();
						while(it.hasNext()){
							tip = (String)it.next();
							if(tip != null){
								mRecordShareTips.add(tip);
							}
						}
					}
				}
			}
			//client:share:edit:text
			else if("client:share:edit:text".equals(nodeName)){
				if(jo.containsKey("val")){
					String jstr = jo.getString("val");
					JSONObject jo2 = JSONObject.parseObject(jstr);
					JSONArray jsonArray = jo2.getJSONArray("text");
					if(jsonArray != null){
						String tip;
						Iterator<Object> it = jsonArray.iterator();
						// Same layout and replace rule again, stored in the local music tips.
						mLocalMusicTips = new ArrayList<String>();
						while(it.hasNext()){
							tip = (String)it.next();
							if(tip != null){
								mLocalMusicTips.add(tip);
							}
						}
					}
				}
			}
			//client:voice:tpl:default
			else if("client:voice:tpl:default".equals(nodeName)){
				if(jo.containsKey("val")){
					String jstr = jo.getString("val");
					// Here val is a JSON array instead of an object; each element becomes a
					// VoicerInfo, and the new list replaces any earlier one.
					JSONArray jsonArray = JSONObject.parseArray(jstr);
					if(jsonArray != null){
						JSONObject jo2;
						Iterator<Object> it = jsonArray.iterator();
						mVoicerInfos = new ArrayList<VoicerInfo>();
						while(it.hasNext()){
							jo2 = (JSONObject)it.next();
							// Elements must be JSON objects; a null element reaches VoicerInfo,
							// which reads from it without a null check.
							VoicerInfo vInfo = new VoicerInfo(jo2);
							mVoicerInfos.add(vInfo);
						}
					}
				}
			}
			//client:limit:tts:text
			else if("client:limit:tts:text".equals(nodeName)){
				if(jo.containsKey("val")){
					String jstr = jo.getString("val");
					parseTTSLimit(jstr);
				}
			}
			//client:service:qq
			else if("client:service:qq".equals(nodeName)){
				if(jo.containsKey("val")){
					String jstr = jo.getString("val");
					parseQQList(jstr);
				}
			}
			//client:service:tel
			else if("client:service:tel".equals(nodeName)){
				if(jo.containsKey("val")){
					String jstr = jo.getString("val");
					parseCallerList(jstr);
				}
			}
			// client:matrix:android:pic-专题推荐
			else if("client:matrix:android:pic".equals(nodeName)){
				if(jo.containsKey("val")){
					String jstr = jo.getString("val");
					parsePopPromotionConfig(jstr);
				}
			}
			// c:imgcode
			else if("c:imgcode".equals(nodeName)){
				if(jo.containsKey("val")){
					String jstr = jo.getString("val");
					JSONObject jstrO = JSONObject.parseObject(jstr);
					// "odiy" and "lvl" are read independently, so either one can be updated
					// without the other.
					if(jstrO.containsKey("odiy")){
						JSONArray jsonArray = jstrO.getJSONArray("odiy");
						if(jsonArray != null){
							String option;
							Iterator<Object> it = jsonArray.iterator();
							// The options list is replaced whole, with null items left out.
							mOrderDiyRandomPicCodeOpt = new ArrayList<String>();
							while(it.hasNext()){
								option = (String)it.next();
								if(option != null){
									mOrderDiyRandomPicCodeOpt.add(option);
								}
							}
						}
					}
					if(jstrO.containsKey("lvl")){
						// A "lvl" that cannot be parsed falls back to 0, the same value as the
						// default.
						mPicCodeLvl = NumberUtils.parseInt(jstrO.getString("lvl"), 0);
					}
				}
			}
			// c:ads
			else if("c:ads".equals(nodeName)){
				if(jo.containsKey("val")){
					String jstr = jo.getString("val");
					JSONObject jstrO = JSONObject.parseObject(jstr);
					if(jstrO.containsKey("switch")){
						JSONArray jsonArray = jstrO.getJSONArray("switch");
						if(jsonArray != null){
							JSONObject jo2;
							Iterator<Object> it = jsonArray.iterator();
							// A fresh map replaces the old one on each "c:ads" entry that carries
							// a "switch" array.
							mAdsOn = new HashMap<String, QueryConfigsResult.AdsOnInfo>();
							while(it.hasNext()){
								jo2 = (JSONObject)it.next();
								AdsOnInfo info = new AdsOnInfo(jo2);
								if(info != null){
									// Ads are keyed by mId, so a later entry with the same id
									// overwrites an earlier one, and an entry without an id is
									// stored under the null key, which HashMap allows.
									mAdsOn.put(info.mId, info);
								}
							}
						}
					}
				}
			}
		}
	}
	/**
	 * 解析首页配置
	 * @param jstr
	 */
	private void parseFirstPageConfig(String jstr){
		// mFirstPageId changes only for a non-blank id listed in VALID_PAGEID; for example, "20"
		// is applied, while "99" leaves the current value, "00" by default.
		JSONObject jo = JSONObject.parseObject(jstr);
		if(jo.containsKey("id")){
			String id = jo.getString("id");
			if(StringUtils.isNotBlank(id) && isPageIdValid(id)){
				mFirstPageId = id;
			}
		}
	}
	/**
	 * 反馈链接 配置信息
	 * @param jstr
	 */
	private void parseFeedBackConfig(String jstr){
		JSONObject jo = JSONObject.parseObject(jstr);
		// A new FeedBackConfig replaces any earlier one even if val has none of the three keys.
		mFeedBackConfig = new FeedBackConfig();
		if(jo.containsKey("text")){
			mFeedBackConfig.text = jo.getString("text");
		}
		if(jo.containsKey("texturl")){
			mFeedBackConfig.texturl = jo.getString("texturl");
		}
		if(jo.containsKey("opentype")){
			mFeedBackConfig.opentype = jo.getString("opentype");
		} 
	}
	/**
	 * 本地 推配置
	 * @param jstr
	 */
	private void parseLocalPushConfig(String jstr){
		JSONObject jo = JSONObject.parseObject(jstr);
		mLocalPushConfig = new LocalPushConfig();
		if(jo.containsKey("text")){
			mLocalPushConfig.text = jo.getString("text");
		}
		if(jo.containsKey("interval")){
			String str = jo.getString("interval");
			// An interval that cannot be parsed becomes 0.
			mLocalPushConfig.interval = NumberUtils.parseInt(str, 0);
		}
		if(jo.containsKey("isalarm")){
			String str = jo.getString("isalarm"); //是否触发闹钟
			// Only "1", compared without regard to case, turns the alarm on; a JSON null here
			// would make str null before the comparison.
			mLocalPushConfig.isalarm = str.equalsIgnoreCase("1");
		}
		if(jo.containsKey("id")){
			mLocalPushConfig.id = jo.getString("id");
		}
	}
	/**
	 * client:limit:tts:text"  TTS字符上限
	 * @param jstr
	 */
	private void parseTTSLimit(String jstr){
		JSONObject jo = JSONObject.parseObject(jstr);
		if(jo.containsKey("limit")){
			String limit = jo.getString("limit");
			if(StringUtils.isNotBlank(limit)){
				// The value is trimmed before parsing, and only a positive result replaces the
				// limit; for example, " 500 " sets 500, while "0" keeps the previous limit.
				int ttsMax = NumberUtils.parseInt(limit.trim());
				if(ttsMax > 0){
					mTTsMaxLen = ttsMax;
				}
			}
		}
	}
	/**
	 * 解析QQ列表
	 * @param jstr
	 */
	private void parseQQList(String jstr){
		JSONObject jo = JSONObject.parseObject(jstr);
		if(jo.containsKey("qq")){
			JSONArray jroA = jo.getJSONArray("qq");
			if(jroA != null){
				String str;
				Iterator<Object> it = jroA.iterator();
				// mQQList is never cleared, so numbers from earlier calls count toward the cap of
				// two, and blank items are skipped without using a slot; for example, ["", "a",
				// "b", "c"] keeps a and b.
				while(it.hasNext() && mQQList.size() < 2){
					str = (String)it.next();
					if(StringUtils.isNotBlank(str)){
						mQQList.add(str);
					}
				}
			}
		}
		//"sep":"、"
		if(jo.containsKey("sep")){
			// The separator changes only for a non-blank value; otherwise the current one, "、" by
			// default, stays.
			String sep = jo.getString("sep");
			if(StringUtils.isNotBlank(sep)){
				mQQSep = sep;
			}
		}
	}
	/**
	 * 解析客服电话列表
	 * @param jstr
	 */
	private void parseCallerList(String jstr){
		JSONObject jo = JSONObject.parseObject(jstr);
		if(jo.containsKey("tel")){
			JSONArray jroA = jo.getJSONArray("tel");
			if(jroA != null){
				String str;
				Iterator<Object> it = jroA.iterator();
				// Same rule as the QQ list: at most two numbers across all calls, with blanks
				// skipped.
				while(it.hasNext() && mCallerList.size() < 2){
					str = (String)it.next();
					if(StringUtils.isNotBlank(str)){
						mCallerList.add(str);
					}
				}
			}
		}
		// As with QQ, a blank "sep" keeps the current separator.
		if(jo.containsKey("sep")){
			String sep = jo.getString("sep");
			if(StringUtils.isNotBlank(sep)){
				mCallerSep = sep;
			}
		}
	}
	/**
	 * 解析专题推荐配置
	 * @param jstr
	 */
	private void parsePopPromotionConfig(String jstr){
		JSONObject jo = JSONObject.parseObject(jstr);
		// Replaced whole on each entry, so fields missing from this val are null even if an
		// earlier entry set them.
		mPopPromotionConfig = new PopPromotionConfig();
		if(jo.containsKey("imageurl")){
			mPopPromotionConfig.imageurl = jo.getString("imageurl");
		}
		if(jo.containsKey("linkurl")){
			mPopPromotionConfig.linkurl = jo.getString("linkurl");
		}
		if(jo.containsKey("name")){
			mPopPromotionConfig.name = jo.getString("name");
		}
		if(jo.containsKey("type")){
			mPopPromotionConfig.type = jo.getString("type");
		}
	}
	/**
	 * 广告开关信息
	 */
	public static class AdsOnInfo implements Serializable{
		/**渠道ID或者广告ID*/
		public String mId;
		/**渠道name或者广告name*/
		public String mName;
		/**是否开启*/
		public String mOn;
		
		/**
		 * Each field stays null when its key is missing; mOn keeps the raw string and is not
		 * turned into a boolean.
		 */
		public AdsOnInfo(JSONObject json){
			if(json.containsKey("id")){
				mId = json.getString("id");
			}
			if(json.containsKey("name")){
				mName = json.getString("name");
			}
			if(json.containsKey("on")){
				mOn = json.getString("on");
			}
		}
	}
	/**
	 * Null until a "c:ads" entry with a "switch" array has been parsed; it then maps each ad id to
	 * its switch info.
	 */
	public Map<String, AdsOnInfo> mAdsOn;
}
