/*
 * Reports whether a service with the given class name and package appears among the running
 * services that ActivityManager returns.
 */
package com.iflytek.utility;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ServiceChecker {
	public static final boolean isServiceRunning(Context context,
			String serviceName, String packageName ){
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		// Integer.MAX_VALUE asks for the whole list, and an empty list returns false at once.
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
		
		if (!(serviceList.size()>0)) {
			return false;
		}
		
		int size = serviceList.size() ;
		for (int i = 0; i < size; i++) {
			ActivityManager.RunningServiceInfo serviceInfo = serviceList.get(i);
			String name = serviceInfo.service.getClassName();
			// Both names must match exactly.
			if (name.equals(serviceName) && 
					serviceInfo.service.getPackageName().equals(packageName)) {
				return true;
			}
		}
		return false;
	}
}
