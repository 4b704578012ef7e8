/*
 * Calls optional libraries by reflection, loading each class by name at runtime so the app runs
 * whether or not they are present. The statistics calls invoke methods on one class directly. The
 * push and upgrade calls first fetch an API object through its getInstance(Context) and then call
 * methods on that object. Most calls run only when AppConfig reports isGN(). Any Exception from a
 * lookup or call is caught and ignored, so void methods do nothing and the others return false or
 * null.
 */
package com.iflytek.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.iflytek.config.AppConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ThirdPartyBridge { 
    
    /** 封装有统计特征的 Activity 页面起始调用
     * @param activity 调用当前 Activity 的实例
     * @param pageTitle 本次页面 title
     * @exception 统计库不存在或参数错误时, 静默处理
     */
    public static void sendPageStart( Activity activity, String pageTitle) {
        
    	// The isGN check sits inside the try, so an exception from AppConfig is swallowed too.
    	try {
    		if (AppConfig.getInstance(activity).isGN()){
	    		Class<?> cls = Class.forName("com.youju.statistics.a");
	    		Method m = cls.getMethod("onPageStart", Activity.class, String.class);
	    		// Passing the Class object as the receiver works only for a static method, where
	    		// invoke ignores the receiver. A mismatch throws and is swallowed.
	    		m.invoke(cls, activity,pageTitle);
    		}
    	} catch (Exception e) {
    	}
    }
    
    /** 封装有统计特征的 Activity 页面结束调用
     * @param activity 调用当前 Activity 的实例
     * @param pageTitle 本次页面 title
     * @exception 统计库不存在或参数错误时, 静默处理
     */
    public static void sendPageEnd ( Activity activity, String pageTitle) {
    	
    	try {
    		if (AppConfig.getInstance(activity).isGN()){
	    		Class<?> cls = Class.forName("com.youju.statistics.a");
	    		Method m = cls.getMethod("onPageEnd", Activity.class, String.class);
	    		m.invoke(cls, activity, pageTitle);
    		}
    	} catch (Exception e) {
    	}
    }
    
    /**Application流量统计 调用
     * @param context 调用方的 Context
     * @exception 统计库不存在或参数错误时, 静默处理
     */
    public static void initStatistics(Context context) {

    	// Here the isGN check is outside the try, so an exception from AppConfig reaches the
    	// caller.
    	if (AppConfig.getInstance(context).isGN()){
	    	try {
	    		Class<?> cls = Class.forName("com.youju.statistics.a");
	    		Method m = cls.getMethod("init", Context.class);
	    		m.invoke(cls, context);
            } catch (Exception e) {
            }
    	}
    }
    
    /** 封装有统计特征的 Activity 页面暂停调用
     * @param context 调用当前 Activity 的实例
     * @exception 统计库不存在或参数错误时, 静默处理
     */
    public static void sendPause(Context context) {
    	
    	try {
    		if (AppConfig.getInstance(context).isGN()){
	    		Class<?> cls = Class.forName("com.youju.statistics.a");
	    		Method m = cls.getMethod("onPause", Context.class);
	    		m.invoke(cls, context);
    		}
    	} catch (Exception e) {
    	}
    }
    
    /** 封装有统计特征的 Activity 页面开始调用
     * @param context 调用当前 Activity 的实例
     * @exception 统计库不存在或参数错误时, 静默处理
     */
    public static void sendResume(Context context) {
    	
    	try {
    		if (AppConfig.getInstance(context).isGN()){
	    		Class<?> cls = Class.forName("com.youju.statistics.a");
	    		Method m = cls.getMethod("onResume", Context.class);
	    		m.invoke(cls, context);
    		}
    	} catch (Exception e) {
    	}
    }

    /** 地理位置监控 调用
     * @param enable true：启动地理位置监控功能；false：禁用地理位置监控功能
     */
    public static void setLocationEnabled(Context context, Boolean enable){
    	
    	if (AppConfig.getInstance(context).isGN()){
	    	try {
	    		Class<?> cls = Class.forName("com.youju.statistics.a");
	    		// getMethod matches only a parameter declared as boxed Boolean. A primitive
	    		// boolean parameter would not be found, and the call would quietly do nothing.
	    		Method m = cls.getMethod("setLocationEnabled", Boolean.class);
	    		m.invoke(cls, enable);
            } catch (Exception e) {
            }
    	}
    }

    // asks the push message object whether it is a notification; false on any failure
    public static boolean isNotification(Object message) {
    	try{
    		Class<?> cls = Class.forName("activity.iflytek.com.jinlilib.push.GNPushMessage");
    		Method m = cls.getMethod("isNotification");
    		// A message that is null or not an instance of that class makes invoke throw, which
    		// yields false.
    		Object result = m.invoke(message);
    		if (result instanceof Boolean){
    			return ((Boolean)result).booleanValue();
    		}
    	}catch(Exception e){
    		
    	}
    	return false;
    }
    
    // reads the declared String field with the given name, or null
    public static String getStringField(Object data, String name) {
    	try{
    		Class<?> cls = data.getClass();
    		// getDeclaredFields covers only the object's own class, not its superclasses. The
    		// first field with the name ends the search, and a non-String value gives null.
    		Field []  fs = cls.getDeclaredFields();
    		Field f = null;
    		for (int i=0; i<fs.length;i++){
    			 f = fs[i];
	    		if (name.equals(f.getName())){
	    			// Field.get without setAccessible throws IllegalAccessException for fields
	    			// this class may not access, such as private ones, and the method then returns
	    			// null.
	    			Object result = f.get(data);
	    			if (result instanceof String){
	    				return (String)result;
	    			}
	    			break;
	    		}
    		}
    	}catch(Exception e){
    		
    	}
    	
    	return null;
    }
    
	public static void getPushRegisterRid(Context context) {
		if (AppConfig.getInstance(context).isGN()) {
			try {
				Class<?> cls = Class
						.forName("activity.iflytek.com.jinlilib.GioneeAPI");
				Method m1 = cls.getMethod("getInstance", Context.class);
				// The object returned by getInstance is the receiver for the second call.
				Object instance = m1.invoke(cls, context);
				Method m2 = cls.getMethod("checkPushRid", Context.class);
				// This only triggers checkPushRid, and nothing is returned to the caller.
				m2.invoke(instance, context);
			} catch (Exception e) {
			}
		}
	}
       
    public static void addUpgradeListener(Context context){
    	if (AppConfig.getInstance(context).isGN()){
    		try {
				Class<?> cls = Class
						.forName("activity.iflytek.com.jinlilib.GioneeAPI");
				Method m1 = cls.getMethod("getInstance", Context.class);
				Object instance = m1.invoke(cls, context);
				Method m2 = cls.getMethod("addUpgradeListener");
				
				m2.invoke(instance);
			} catch (Exception e) {
			}
    	}
    }    
    
    public static void removeUpgradeListener(Context context){
    	if (AppConfig.getInstance(context).isGN()){
    		try {
				Class<?> cls = Class
						.forName("activity.iflytek.com.jinlilib.GioneeAPI");
				Method m1 = cls.getMethod("getInstance", Context.class);
				Object instance = m1.invoke(cls, context);
				Method m2 = cls.getMethod("removeUpgradeListener");
				m2.invoke(instance);
			} catch (Exception e) {
			}
    	}
    }
    
  public static void checkGioneeUpdate(Context context){
    	
    	//simple to call checkGioneeUpdate api, if fail is ignored.
    	try {
    		// Unlike the listener methods, this call is not gated on isGN and runs whenever the
    		// class is present.
    		Class<?> cls = Class.forName("activity.iflytek.com.jinlilib.GioneeAPI");
    		Method m1 = cls.getMethod("getInstance", Context.class);
    		Object instance = m1.invoke(cls, context);
    		Method m2 = cls.getMethod("checkGioneeUpdate");
    		m2.invoke(instance);
		} catch (Exception e) {
		}
	}
    
  
    /**
     * 通过推送库反射获取消息页面 Intent, 失败时返回 null
     */
    public static Intent getMsgPageIntent(Context context, String msgTitle, String msgText,
    						String msgTicker, String msgIconUri, String msgTargetData, String epush) {
    	

    	Intent intent = null;
    	try{
    		Class<?> cls = Class.forName("activity.iflytek.com.jinlilib.push.PushMsgShowHelper");
    		Method m = cls.getMethod("getMsgPageIntent", Context.class, String.class, String.class,
    								String.class, String.class, String.class, String.class);
    		// The Class object is passed as the receiver, as in the statistics calls. A result
    		// that is not an Intent also yields null.
    		Object result = m.invoke(cls, context, msgTitle, msgText, msgTicker, msgIconUri, msgTargetData,epush);
    		if (result instanceof Intent){
    			intent = (Intent)result;
    		}
    	}catch(Exception e){
    		
    	}
    	
    	return intent ;
    }

	/**
	 * This is not gated on isGN, and neither is registerVersionCallback below.
	 */
	public static void unregisterVersionCallback(Context context) {
		try {
			Class<?> cls = Class
					.forName("activity.iflytek.com.jinlilib.GioneeAPI");

			Method m1 = cls.getMethod("getInstance", Context.class);
			Object instance = m1.invoke(cls, context);
			Method m2 = cls.getMethod("unregisterVersionCallback");
			m2.invoke(instance);
		} catch (Exception e) {
		}
	}

	public static void registerVersionCallback(Activity context) {
		try {
			Class<?> cls = Class
					.forName("activity.iflytek.com.jinlilib.GioneeAPI");
			Method m1 = cls.getMethod("getInstance", Context.class);
			Object instance = m1.invoke(cls, context);
			// The lookup uses Activity.class, so only a method declared with an Activity parameter
			// matches. The same Activity is also passed to getInstance as its Context.
			Method m2 = cls.getMethod("registerVersionCallback", Activity.class);
			m2.invoke(instance, context);
		} catch (Exception e) {
		}
	}
}
