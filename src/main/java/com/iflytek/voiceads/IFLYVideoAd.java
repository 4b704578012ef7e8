/*
 * Creates video ads by loading an implementation class once through AdDexLoader and invoking its
 * static createVideoAd by reflection with the same arguments. The listener is kept in a static
 * field before loading. If a caught reflection exception makes this method return a plain
 * IFLYVideoAd, that instance's loadAd can still report error 71002. On the fallback instance, each
 * setter and control method only writes a log line.
 */
package com.iflytek.voiceads;

import android.content.Context;
import android.view.View;

import com.iflytek.voiceads.dex.AdDexLoader;
import com.iflytek.voiceads.dex.SDKLogger;
import com.iflytek.voiceads.view.AdLayout;

import java.lang.reflect.InvocationTargetException;

public class IFLYVideoAd extends AdLayout {

	private static IFLYVideoAd iFLYVideoAdImpl;
	private static Class<?> c_IFLYVideoAdImpl;
	/**
	 * Static, so it holds the listener from the most recent createVideoAd call and is shared by
	 * all instances.
	 */
	private static IFLYVideoAdListener mVideoAdListener;
	private static boolean isClassLoaded = false;

	protected IFLYVideoAd(Context context) {
		super(context);
	}

	/**
	 * 创建一个视频广告对象
	 * @param context 上下文对象
	 * @param adUnitId 广告位id
	 * @param adListener 广告监听器
	 * @param isInternal 视频播放类型
	 * @return IFLYVideoAd 广告对象引用
	 */
	public static IFLYVideoAd createVideoAd(Context context, String adUnitId, IFLYVideoAdListener adListener,boolean isInternal)
	{
		// Stored before the try so that the fallback instance, which is never handed the listener,
		// can still reach it from loadAd.
		mVideoAdListener = adListener;
		try {
			// The flag is raised only after loadAdClass returns, so a failed load is tried again
			// on the next call.
			if(!isClassLoaded){
				c_IFLYVideoAdImpl = AdDexLoader.loadAdClass(context, "com.iflytek.voiceads.IFLYVideoAdImpl");
				isClassLoaded = true;
			}
			iFLYVideoAdImpl = (IFLYVideoAd)c_IFLYVideoAdImpl.getMethod("createVideoAd", Context.class, String.class, IFLYVideoAdListener.class,boolean.class).
					invoke(null, context, adUnitId, adListener,isInternal);
			return iFLYVideoAdImpl;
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

		return new IFLYVideoAd(context);

	}

	public void setLoadVideoTimeout(int timeout){
		SDKLogger.d("can't find valided AdDex file in assets/");
	}
	//请求广告
	public void loadAd() 
	{
		SDKLogger.d("can't find valided AdDex file in assets/");
		// Null when createVideoAd was given no listener; in that case the failure is only logged.
		if (mVideoAdListener != null) {
			mVideoAdListener.onAdFailed(new AdError(71002));
		}
	}

	/**
	 * 显示广告
	 */
	public void showAd() {
		SDKLogger.d("can't find valided AdDex file in assets/");
	}

	/**
	 * 关闭广告
	 */
	public void closeAd() {
		
		SDKLogger.d("can't find valided AdDex file in assets/");
	}

	public void setCloseIconEnabled(boolean enabled) {
		SDKLogger.d("can't find valided AdDex file in assets/");
	}

	public void setFullScreenIconEnabled(boolean enabled) {
		SDKLogger.d("can't find valided AdDex file in assets/");
	}
	public void setTimetipsEnabled(boolean enabled){
		SDKLogger.d("can't find valided AdDex file in assets/");
	}
	
	public void setProgressbarEnabled(boolean enabled){
		SDKLogger.d("can't find valided AdDex file in assets/");
	}
	
	/**
	 * 设置视频广告区域的尺寸
	 * @param width
	 * @param height
	 */
	public void setAdSize(int width, int height) {
		SDKLogger.d("can't find valided AdDex file in assets/");
	}
	
	/**
	 * 暂停
	 */
	public void onPause() {
		SDKLogger.d("can't find valided AdDex file in assets/");
	}

	/**
	 * 恢复
	 */
	public void onResume() {
		SDKLogger.d("can't find valided AdDex file in assets/");
	}
	
	@Override
	public void destroy() {
		// The static field is assigned only when the reflective create returns, and it keeps that
		// value afterwards. A fallback instance therefore calls super.destroy only if some earlier
		// create succeeded.
		if(iFLYVideoAdImpl != null)
			super.destroy();
	}
	
	public void addProgressBar(View progressBar){
		SDKLogger.d("can't find valided AdDex file in assets/");
	}
	/**
	 * 添加自定义关闭按钮
	 * @param id 关闭按钮对应的图片id
	 */
	public void addCloseIconId(int id){
		SDKLogger.d("can't find valided AdDex file in assets/");
	}
	
	/**
	 * 添加自定义全屏按钮
	 * @param normalId 窗口模式图标的id
	 * @param fullScreenId 全屏模式图标的id
	 */
	public void addFullScreenIconId(int normalId,int fullScreenId){
		SDKLogger.d("can't find valided AdDex file in assets/");
	}
	
	/** 设置是否显示详情提示
	 * @param enabled
	 */
	public void setDetailedInfoTipsEnabled(boolean enabled){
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
