/*
 * Decides whether an ad may be built and builds it. loadAd returns null while the session config
 * is missing or the user is a DIY ring user; otherwise it calls getAdsOnStatus for the space and
 * asks AdFactory for an ad of type "1". getAdsOnStatus resolves a switch value from the
 * process-wide cache, then from the remote per-space map, and falls back to defaultAdsOn when the
 * entry is absent, blank or "3". Only defaultAdsOn writes the cache, and only for space "008".
 */
package com.iflytek.utility;

import android.content.Context;

import com.iflytek.ads.AdFactory;
import com.iflytek.ads.BaseAd;
import com.iflytek.http.protocol.loadconfig.ConfigInfo;
import com.iflytek.http.protocol.queryconfigs.QueryConfigsResult;
import com.iflytek.ui.AppSession;
import com.iflytek.ui.MyApplication;

/**
 * 广告工具类.
 * <p>远程开关为3时，采用默认开关。
 * 
 */
public class AdsUtils {
	public static String DIY_STATUS_ACTION = "BR_DIY_STATUS_CHANGED";

	/**
	 * Shared by every ad space. Once set, getAdsOnStatus returns it for any adspaceId without
	 * reading the remote config again.
	 */
	private static String cachedAdsOn = null;
	
    /**
     * 加载广告
     */
    public static BaseAd loadAd(Context context, String adspaceId) {
    	BaseAd mAd = null;
        ConfigInfo config = AppSession.getInstance().getConfigInfo();
        if (config == null || config.isDiyRingUser2()) {//用户定制版，任何广告都不显示；配置未到时用户未知，也不显示
            mAd = null;    
        }else{
        	getAdsOnStatus(adspaceId);
    		try {
            	// AdFactory.create may throw IllegalArgumentException. It is caught here, so the
            	// method returns null instead of propagating it.
            	mAd = AdFactory.create(context,"1");
    		} catch (IllegalArgumentException e) {
    			e.printStackTrace();
    		}
        }
		return mAd;
    }
	
    public static String getAdsOnStatus(String adspaceId){
    	String adsOn = "1";
    	if(cachedAdsOn != null){
    		//从上次的开关
    		adsOn = cachedAdsOn;
    	}else{
			QueryConfigsResult qr = MyApplication.getInstance().getQueryConfigsResult();
			if(qr != null && qr.mAdsOn != null){
				//获取远程开关
				QueryConfigsResult.AdsOnInfo  ao = qr.mAdsOn.get(adspaceId);
				if(ao == null || StringUtils.isBlank(ao.mOn)){
					//服务器不存在或者为空，采用默认开关
					adsOn = defaultAdsOn(adspaceId);
				}else if(ao.mOn.equalsIgnoreCase("3")){
					//服务器要求使用默认的开关
					adsOn = defaultAdsOn(adspaceId);
				}else{
					//使用服务器返回的开关
					adsOn = ao.mOn;
				}
			}else{
				//远程配置不存在：采用默认的规则
				adsOn = defaultAdsOn(adspaceId);
			}
    	}
    	return adsOn;
    }

	private static String defaultAdsOn(String adspaceId) {
		String adsOn;
		if("008".equals(adspaceId)){
			adsOn = "1";
			// Filling the cache here means that after the first default lookup for "008", every
			// later call for any space short-circuits to "1".
			cachedAdsOn = adsOn;
		}else{
			//其他为开
			adsOn = "1";
		}
		return adsOn;
	}
    
}
