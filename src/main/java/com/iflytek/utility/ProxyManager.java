/*
 * Keeps the JVM-wide HTTP proxy system properties in step with the current APN. onNetworkChanged
 * reapplies the proxy only when the network type differs from the last one seen. applyProxy then
 * either sets host and port from the APN or clears them.
 */
package com.iflytek.utility;

import android.content.Context;

import java.util.Properties;

public class ProxyManager{
	
	public static ProxyManager instance = null;
	
	private Context context;
	public static ProxyManager getInstance(){
		return instance ;
	}
	
	public static ProxyManager initAndGetInstance(Context context){
		init(context);
		return instance;
	}
	public static void init(Context context){
		// Only the first context is kept, and getInstance returns null until init has run.
		if (instance == null){
			instance = new ProxyManager(context);
		}
	}
	
	private String proxyHost = null;
	
	private ProxyManager(Context context){
		this.context = context;
	}
	
	private APNMgr.NetworkType networkType;
	
	private void applyProxy() {

		if(this.context !=null){
			Logger.debug("debug", "setProxy");
			APNMgr.ApnInfo apn = APNMgr.getInstance(this.context).getCurrentApn();
			// A proxy is set only when there is a host and a positive port; otherwise both
			// properties are removed.
			if(apn!=null && apn.getProxyHost()!=null && apn.getProxyPort()>0){
				Properties props = System.getProperties();
				props.put("proxySet", "true");
				props.setProperty("http.proxyHost", apn.getProxyHost());
				props.setProperty("http.proxyPort", String.valueOf(apn.getProxyPort()));
				
				Logger.info("debug", "proxy:"+apn.getProxyHost());
				Logger.info("debug", "port:"+apn.getProxyPort());
			}
			else{
				clearProxy();
			}
		}
		else {
			clearProxy();
			proxyHost = null;
		}
	}
	
	public void onNetworkChanged() {
		APNMgr.NetworkType newNetworkType = APNMgr.getInstance(this.context).getNetworkType();
		if (networkType != newNetworkType) {
			networkType = newNetworkType;
			applyProxy();
		}
	}

	public void clearProxy() {
		// Resetting networkType to NET means a later call that reports the same non-NET type still
		// counts as a change and reapplies the proxy.
		networkType = APNMgr.NetworkType.NET;
		Properties props = System.getProperties();
		props.remove("http.proxyHost");
		props.remove("http.proxyPort");
			
		proxyHost = null;
	}
}
