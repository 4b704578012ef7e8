/*
 * Creates full-screen ads by loading an implementation class through AdDexLoader and calling its
 * static createFullScreenAd by reflection. The loaded class is cached in static fields after the
 * first successful lookup. If one of the caught reflection exceptions occurs, a plain instance of
 * this class is returned instead. Its methods only write a log line, and its loadAd also reports
 * error 71002 to the listener. Callers learn of this fallback only through onAdFailed.
 */
package com.iflytek.voiceads;

import android.content.Context;

import com.iflytek.voiceads.dex.AdDexLoader;
import com.iflytek.voiceads.dex.SDKLogger;
import com.iflytek.voiceads.view.AdLayout;

import java.lang.reflect.InvocationTargetException;

public class IFLYFullScreenAd extends AdLayout
{

	private static IFLYFullScreenAd iFLYFullScreenAdImpl;
	private static Class<?> c_IFLYFullScreenAdImpl;
	private static boolean isClassLoaded = false;

	protected IFLYFullScreenAd(Context context) {
			super(context);
	}
	
	public static IFLYFullScreenAd createFullScreenAd(Context context, String adUnitId) 
	{
		try {
			// isClassLoaded is set only after loadAdClass returns, so a failed load is attempted
			// again on the next call.
			if(!isClassLoaded){
				c_IFLYFullScreenAdImpl = AdDexLoader.loadAdClass(context, "com.iflytek.voiceads.IFLYFullScreenAdImpl");
				isClassLoaded = true;
			}
			iFLYFullScreenAdImpl = (IFLYFullScreenAd)c_IFLYFullScreenAdImpl.getMethod("createFullScreenAd", Context.class, String.class).invoke(null, context, adUnitId);
			return iFLYFullScreenAdImpl;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		return new IFLYFullScreenAd(context);
	}

	public void loadAd(IFLYAdListener listener) 
	{
		SDKLogger.d("can't find valided AdDex file in assets/");
		listener.onAdFailed(new AdError(71002));
	}

	public void destroyAd() 
	{
		SDKLogger.d("can't find valided AdDex file in assets/");
	}

	public void showAd() {
		SDKLogger.d("can't find valided AdDex file in assets/");
	}

	public void setAdSize(IFLYAdSize size) 
	{
		SDKLogger.d("can't find valided AdDex file in assets/");
	}

	/**
	 * 设置广告请求参数（可选）
	 * @param key 参数名
	 * @param value 参数值
	 * @see AdKeys
	 */
	public void setParameter(String key, String value)
	{
		SDKLogger.d("can't find valided AdDex file in assets/");
	}
}
