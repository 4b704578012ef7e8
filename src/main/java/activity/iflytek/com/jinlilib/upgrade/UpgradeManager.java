/*
 * Coordinates the upgrade client library with the app's screens. checkUpdate runs the client's
 * check task on a new thread, and the client then reports through onStateChanged, onProgress and
 * onError. The manager responds with an UpgradeDialog, a DownloadProgressDialog, toasts or an
 * install task. Dialogs attach to the activity GioneeAPI reports as running, and dismiss listeners
 * turn user choices into a download, an interrupt or a cancel notice. Each state and error is
 * passed on to weakly held UpgradeListeners.
 */
package activity.iflytek.com.jinlilib.upgrade;

import static activity.iflytek.com.jinlilib.ResourceIds.StringIds.latset_version_hint_msg;
import static activity.iflytek.com.jinlilib.ResourceIds.StringIds.local_upgrade_file_not_found;
import static activity.iflytek.com.jinlilib.ResourceIds.StringIds.network_exception_retry_later;
import static activity.iflytek.com.jinlilib.ResourceIds.StringIds.no_latest_version;
import static activity.iflytek.com.jinlilib.ResourceIds.StringIds.sd_inexistence_tips;
import static activity.iflytek.com.jinlilib.ResourceIds.StringIds.sd_no_storage_tips;
import static activity.iflytek.com.jinlilib.ResourceIds.StringIds.upgrade_file_error;
import static activity.iflytek.com.jinlilib.ResourceIds.StringIds.upgrading;
import static activity.iflytek.com.jinlilib.ResourceIds.StringIds.write_file_error;

import activity.iflytek.com.jinlilib.GioneeAPI;
import activity.iflytek.com.jinlilib.util.FormatUtils;
import com.iflytek.utility.TextUtils2;
import activity.iflytek.com.commonlib.util.PackageUtil;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 升级管理类
 * ClassName : UpgradeManager
 */
public class UpgradeManager implements com.obtatec.appupgrade.common.UpgradeClient.Listener {
	
	/**
	 * Created by the first getInstance call, and later contexts are ignored. A null first context
	 * leaves upgradeClient null for good, so every callback only logs.
	 */
	private static UpgradeManager instance;
	
	private UpgradeDialog upgradeDialog;

	private DownloadProgressDialog progressDialog;
	
	private com.obtatec.appupgrade.common.UpgradeClient upgradeClient;
		
	/**
	 * Weak references let listeners be collected; cleared entries are skipped but stay in the
	 * list.
	 */
	private List<WeakReference<UpgradeListener>> listeners = new ArrayList<WeakReference<UpgradeListener>>();
	
	/**
	 * 文件下载线程
	 */
	private Thread downloadThread = null;
	
	/**是否静默升级**/
	private boolean silent = true;

	private Context context;

	/**
	 * 获取实例
	 */
	public static UpgradeManager getInstance(Context context){
		if(instance == null){
			instance = new UpgradeManager(context);
		}
		return instance;
	}
	
	/**
	 * 升级管理构造
	 */
	private UpgradeManager(Context context){
		if(context != null){
			//升级客户端
			upgradeClient = com.obtatec.appupgrade.common.AppUpgrade.getClient();
			upgradeClient.register(this, context.getApplicationContext(), context.getPackageName());
			this.context = context.getApplicationContext();
		}
	}
	
	/**
	 * 开始文件下载
	 */
	private void startDownload(){
		// Needs a running activity to host the progress dialog; without one nothing is downloaded.
		Activity act = GioneeAPI.getInstance(context).getRunningAct();
		if(upgradeClient != null && act != null){
			boolean forceMode = false;
			if(upgradeClient != null){
				forceMode =  upgradeClient.isForce();
			}
			// The dialog is shown before the thread starts, so onProgress already finds
			// progressDialog set.
			progressDialog = new DownloadProgressDialog(act, forceMode);
			progressDialog.setOnDismissListener(new DownloadDismissListener());
			if(!progressDialog.isShowing()){
				progressDialog.show();
			}
			// State 3 checks that downloadThread is set before installing, and
			// DownloadDismissListener checks the same before reporting a cancel.
			downloadThread = new Thread(upgradeClient.downloadTask());
			downloadThread.start();
		}		
	}

	/**
	 * Uses GioneeAPI's static context rather than this.context, so toasts appear only after
	 * GioneeAPI has been constructed.
	 */
	private void showToast(int res){
		if(GioneeAPI.getContext() != null){
			Toast.makeText(GioneeAPI.getContext(), res, Toast.LENGTH_LONG).show();
		}
	}
	
	private void notifyUpgradeResult(int result,boolean forceMode){
		if(listeners != null && !listeners.isEmpty()){
			for(WeakReference<UpgradeListener> listener:listeners){
				if(listener != null && listener.get() != null){
					listener.get().onCheckUpgradeResult(result, forceMode);
				}
			}
		}
	}
	
	/**
	 * Returns an empty string without a context. Otherwise it fills latset_version_hint_msg with
	 * the installed version name, new version name, formatted size and release notes, in that
	 * order.
	 */
	private String buildUpdateMessage() {
		if(context == null){
			return "";
		}
		
		String versionName = PackageUtil.getAppVersionName(this.context);
		String size = FormatUtils.formatSize(upgradeClient.getSize());
		return context.getString(latset_version_hint_msg, versionName,
				upgradeClient.getVersionName(),size, upgradeClient.getReleaseNotes());
	}
	
	private void notifyClickUpgrade(boolean forceMode){
		if(listeners != null && !listeners.isEmpty()){
			for(WeakReference<UpgradeListener> listener:listeners){
				if(listener != null && listener.get() != null){
					listener.get().onClickUpgrade(forceMode);
				}
			}
		}
	}
	
	private void notifyCancelUpgrade(boolean forceMode){
		if(listeners != null && !listeners.isEmpty()){
			for(WeakReference<UpgradeListener> listener:listeners){
				if(listener != null && listener.get() != null){
					listener.get().onCancleUpgrade(forceMode);;
				}
			}
		}
	}
	
	/**
	 * 添加监听
	 */
	public void addListener(UpgradeListener listener){	
		// There is no duplicate check, so adding the same listener twice makes it receive each
		// callback twice.
		listeners.add(new WeakReference<UpgradeListener>(listener));
	}
	
	/**
	 * 检测是否有新版本
	 * @param silent 是否为静默升级，true为静默升级，不弹出任何提示；false弹出提示信息
	 */
	public void checkUpdate(boolean silent) {
		// Kept in a field that onStateChanged reads when state 2 arrives, so a newer call changes
		// how an earlier check's result is shown.
		this.silent = silent;
		if (upgradeClient != null) {
			new Thread(upgradeClient.checkTask(silent,true)).start();
		} else {
			Log.e("UpgradeDebug", "please init it first.");
		}
	}
	
	/**
	 * 移除监听
	 */
	public void removeListener(UpgradeListener listener){
		// Matches by identity and removes every entry holding that listener.
		if(listeners != null && !listeners.isEmpty()){
			Iterator<WeakReference<UpgradeListener>> iterator = listeners.iterator();
			while(iterator.hasNext()){
				WeakReference<UpgradeListener> _listener = iterator.next();
				if(_listener != null && _listener.get() != null && _listener.get() == listener){
					iterator.remove();
				}
			}
		}
	}

	
	private class UpgradeDismissListener implements DialogInterface.OnDismissListener{

		@Override
		public void onDismiss(DialogInterface dialog) {
			// Runs whenever the UpgradeDialog closes, by any route; the download starts before
			// listeners hear of the click.
			if(upgradeClient != null && dialog instanceof UpgradeDialog){
				if(((UpgradeDialog) dialog).isUpgradeClicked()){
					//显示下载进度提示对话框并开始下载
					startDownload();
					notifyClickUpgrade(upgradeClient.isForce());
				}else{
					//取消
					notifyCancelUpgrade(upgradeClient.isForce());
				}
			}
		}
	}
	
	private class DownloadDismissListener implements DialogInterface.OnDismissListener{

		@Override
		public void onDismiss(DialogInterface dialog) {
			// A set downloadThread means the dialog closed mid-download, by back or by onError.
			// State 3 clears the field right after its dismiss call, and Dialog delivers this
			// callback later as a posted message, so a finished download is not reported as
			// cancelled.
			if(downloadThread != null){
				try {
					//中断下载线程
					downloadThread.interrupt();
					downloadThread = null;
					//通知取消升级
					notifyCancelUpgrade(upgradeClient.isForce());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	
	}

	@Override
	public void onProgress(int total, int progress,String appInFo) {
		// The client passes total before progress, and the two are swapped here to match
		// updateProgress(size, total).
		if(context == null || upgradeClient == null || TextUtils2.isEmpty(appInFo) || !appInFo.equals(context.getPackageName())){
			Log.e("UpgradeDebug", "upgrade manager is null. it is a bug.");
		}else{
			if (progressDialog != null) {
				progressDialog.updateProgress(progress,total);
			}
		}
		Log.e("UpgradeDebug", "client name:"+appInFo + " progress:"+progress);
	}

	@Override
	public void onStateChanged(int state, String appinfo) {
        // Every branch below needs an activity. When none is running, state 1 is only logged, yet
        // the result still reaches a registered GioneeAPI, which keeps it pending until a screen
        // registers.
        Activity act = GioneeAPI.getInstance(context).getRunningAct();
		if (context == null || act == null || upgradeClient == null || TextUtils2.isEmpty(appinfo) || !appinfo.equals(context.getPackageName())) {
			Log.e("UpgradeDebug", "upgrade manager is null. it is a bug.");
		} else {
			switch (state) {
			case 1:
				//显示升级提示框
				boolean forceMode = false;
			    if(upgradeClient != null){
			    	forceMode =  upgradeClient.isForce();
			    }
				upgradeDialog = new UpgradeDialog(act, buildUpdateMessage(), forceMode);
				upgradeDialog.setOnDismissListener(new UpgradeDismissListener());
				if(!upgradeDialog.isShowing()){
					upgradeDialog.show();
				}		
				break;
			case 2:
				if (!silent) {
					//无最新版本
					showToast(no_latest_version);
				}
				break;
			case 3:
				//下载完毕
				if(progressDialog != null && progressDialog.isShowing()){
					progressDialog.dismiss();				
				}
				//执行升级
				  if (downloadThread != null) {
					    Thread thread = new Thread(upgradeClient.installTask(act, 1024));
	                    thread.start();
	                    downloadThread = null;
	                }
				break;
			default:
				break;
			}
		}
		Log.e("UpgradeDebug", "client name:"+appinfo + " state:"+state);
        // Sent for every state, including states dropped by the checks above.
        notifyUpgradeResult(state, upgradeClient != null && upgradeClient.isForce());
	}

	@Override
	public void onError(int error, String app) {
		// Dismissed before the package check, so an error closes the progress dialog even when its
		// toast is skipped. With downloadThread set, this leads DownloadDismissListener to
		// interrupt the download and report a cancel.
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();		
		}
		
		if(context == null || upgradeClient == null || TextUtils2.isEmpty(app) || !app.equals(context.getPackageName())){
			Log.e("UpgradeDebug", "upgrade manager is null. it is a bug.");
		}else{
			// Codes 106 and 107 share one message, as do 102 and 108; any other code shows no
			// toast.
			switch (error) {
			case 100:
				//网络异常
				showToast(network_exception_retry_later);
				break;
			case 101:
				//无SD卡
				showToast(sd_inexistence_tips);
				break;
			case 102:
				//SD卡无存储空间
				showToast(sd_no_storage_tips);
				break;
			case 103:
				//无最新版本
				showToast(no_latest_version);
				break;
			case 104:
				//正在升级
				showToast(upgrading);
				break;
			case 105:
				//本地升级包未找到
				showToast(local_upgrade_file_not_found);
				break;
			case 106:
				//升级包错误
				showToast(upgrade_file_error);
				break;
			case 107:
				//升级包错误
				showToast(upgrade_file_error);
				break;
			case 108:
				//存储空间不足
				showToast(sd_no_storage_tips);
				break;
			case 109:
				//升级包写入错误
				showToast(write_file_error);
				break;

			default:
				break;
			}
		}
		Log.e("UpgradeDebug", "client name:"+app + " error:"+error);
		
		// Errors reach listeners as state 2 with forceMode false, the same as finding no newer
		// version, so a registered GioneeAPI clears its pending flag.
		notifyUpgradeResult(2, false);
	}

	/**
	 * 升级过程回调
	 */
	public interface UpgradeListener {
		void onCancleUpgrade(boolean isForceUpgrade);

		void onCheckUpgradeResult(int state, boolean isForceUpgrade);

		void onClickUpgrade(boolean isForceUpgrade);
	}
		
}
