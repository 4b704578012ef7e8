package activity.iflytek.com.commonlib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtil {

	
    /**
	 * get the version name of this app
	 * @param context the context of this app
	 * @return the version name, or null if the package is not found
	 */
	public final static String getAppVersionName(Context context)
	{
		return getVersionName(context, context.getPackageName());
	}
	
	
	/**
	 * get the version name of the given package
	 * @param ctx the context
	 * @param appPageName the package name
	 * @return the version name, or null if the package is not found
	 */
	 public final static String getVersionName(Context ctx,String appPageName){
          String versionName = null;
          try {
			 PackageManager pManager = ctx.getPackageManager();
			 // Flags 0 requests only the basic PackageInfo, which includes versionName.
			 PackageInfo pInfo = pManager.getPackageInfo(appPageName,0); 
			 // versionName may itself be null when the package declares none.
			 versionName = pInfo.versionName;
		  } catch (PackageManager.NameNotFoundException e) {
			// A missing package is only logged; the method then returns null.
			e.printStackTrace();
		  }
          return versionName;
	 }
}
