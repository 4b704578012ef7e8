/*
 * Runs a background service that takes commands as start intents carrying a "method" extra, which
 * the static helpers build. onStart handles the upgrade, add-download and stop-download commands
 * itself, then passes every method on to ServiceCommandHandler. onCreate reads the subscriber and
 * device ids, creates that handler, registers three receivers, and starts an SdCardScanner plus a
 * thread that adds mp3 files from fixed directories to the media store. Media mount and eject
 * notices restart or stop those two, and onDestroy tears everything down. AppDownloadManager is
 * created only on the first add or upgrade, so app install and remove notices that arrive before
 * then are dropped.
 */
package com.iflytek.ui;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.iflytek.config.AppConfig;
import com.iflytek.http.appdownload.AppDownloadManager;
import com.iflytek.http.protocol.queryapplist.AppItem;
import com.iflytek.ui.helper.BootstrapTask;
import com.iflytek.utility.Logger;
import com.iflytek.utility.MediaStoreUtils;
import com.iflytek.utility.SdCardScanner;
import com.iflytek.utility.TextUtils2;

import java.io.File;

public class KuRingManagerService extends Service {

	/**
	 * Created once in onCreate, before the receivers are registered. It receives every command
	 * that has a method, and the two non-media receivers also forward to it.
	 */
	private ServiceCommandHandler coordinator;
	private AppDownloadManager downloadManager;
	/**
	 * Holds the current mp3 scan thread. Each mount replaces it and each eject sets it to null,
	 * and it is stopped only by interrupt.
	 */
	private Thread mediaScanThread = null;
	/**
	 * Static, so it is shared by every service instance. Once set it is never cleared, so later
	 * calls to startInitThread do nothing, even after the BootstrapTask thread has finished.
	 */
	private static Thread initThread = null;
	
	public static void startInitThread(){
		if(initThread == null){
			initThread = new Thread(BootstrapTask.create());
			initThread.start();
		}
	}
	
	
	/**
	 * Does nothing when context is null.
	 */
	public static final void queryBliStatus(Context context) {
		if (context != null) {
			Intent intent = new Intent(context, KuRingManagerService.class);
			intent.putExtra("method", "query_bli_status");
			context.startService(intent);
		}
	}

	/**
	 * onStart reads the item back with getSerializableExtra and casts it to AppItem.
	 */
	public static final void addDownloadTask(Context context, AppItem appItem) {
		Intent intent = new Intent(context, KuRingManagerService.class);
		intent.putExtra("method", "add_downloadtask");
		intent.putExtra("add_appitem", appItem);
		context.startService(intent);
	}

	/**
	 * This class never reads the "loginorbind" extra, so only coordinator.handleCommand acts on
	 * it.
	 */
	public static final void queryUserInfo(Context context, String userId) {
		Intent intent = new Intent(context, KuRingManagerService.class);
		intent.putExtra("method", "query_user_info");
		intent.putExtra("loginorbind", userId);
		context.startService(intent);
	}

	private void addDownload(AppItem appItem) {
		if (downloadManager == null) {
			// Built lazily from the application context. startUpgrade reuses the same instance,
			// and stopDownloads later stops its tasks.
			downloadManager = new AppDownloadManager(MyApplication.getInstance()
					.getApplicationContext());
		}
		int result = downloadManager.addTask(appItem);
		// When toasts are enabled in AppConfig, an addTask result of -1 shows the already-queued
		// message and any other value shows the downloading message. With toasts off, neither is
		// shown.
		if (-1 == result && AppConfig.getInstance(this).isShowToast())
			Toast.makeText(this, "已经在下载队列", Toast.LENGTH_SHORT).show();
		else if (AppConfig.getInstance(this).isShowToast())
			Toast.makeText(this, "正在下载", Toast.LENGTH_SHORT).show();
	}

	private void startUpgrade(String appFullPath) {
		if (downloadManager == null) {
			downloadManager = new AppDownloadManager(MyApplication.getInstance()
					.getApplicationContext());
		}
		downloadManager.upgrade(appFullPath);
	}

	/**
	 * Does nothing if no add or upgrade command has created the manager yet.
	 */
	private void stopDownloads() {
		if (downloadManager != null) {
			downloadManager.stopAll();
		}
	}

	public static final void noop(Context context) {

	}

	public static final void upgradeApp(Context context, String appFullPath) {
		Intent intent = new Intent(context, KuRingManagerService.class);
		intent.putExtra("method", "upgrade_app");
		// onStart drops an upgrade command whose URL is empty, and that command then never reaches
		// the coordinator.
		intent.putExtra("upgrade_url", appFullPath);
		context.startService(intent);
	}
	
	//把指定目录下的所有mp3文件加入媒体库
	private boolean scanMp3Files(String dir){
		// Every exit returns true, including a missing path, a non-directory and an unreadable
		// listing.
		File scanPath = new File(dir);
		if(!scanPath.exists() || !scanPath.isDirectory())
			return true;
		
		// Only direct children are listed and subfolders are not entered. For example,
		// "/sdcard/music/a.mp3" is not found from "/sdcard", only from a listed subdirectory.
		File[] files = scanPath.listFiles();
		if(files == null)
			return true;
		
		for(File f : files){
			// isInterrupted keeps the flag, so the loop over the folders stops too.
			if(Thread.currentThread().isInterrupted())
				break;
			String path = f.getAbsolutePath();
			// The name is trimmed and lower-cased before the suffix check, so "SONG.MP3" matches
			// as well.
			if(path == null || !path.trim().toLowerCase().endsWith(".mp3"))
				continue;
			
			MediaStoreUtils.scanMediaFile(path);
		}
		return true;
	}

	private void registerReceivers() {
		IntentFilter filter = new IntentFilter("query_business_status_task");
		registerReceiver(businessStatusReceiver, filter);
		
		filter = new IntentFilter(
				"update_baidu_push_account");
		registerReceiver(pushAccountReceiver, filter);
		
		filter = new IntentFilter("android.intent.action.MEDIA_EJECT");  
        // Media mount and eject broadcasts carry file URIs, so the filter needs the "file" data
        // scheme or it will not match them.
        filter.addAction("android.intent.action.MEDIA_MOUNTED");  
        filter.addDataScheme("file");
        registerReceiver(mediaReceiver, filter);
	}

	public static final void cancelFreeDiyRingActivity(Context context) {
		Intent intent = new Intent(context, KuRingManagerService.class);
		intent.putExtra("method", "cancel_freediyring_activity");
		context.startService(intent);
	}

	/**
	 * Triggered by the "query_business_status_task" broadcast.
	 */
	private BroadcastReceiver businessStatusReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (coordinator != null)
				coordinator.queryBusinessStatus();
		}
	};

	private BroadcastReceiver pushAccountReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (coordinator != null)
				coordinator.updateBaiduPushAccount();
		}
	};

	/**
	 * Must unregister exactly the three receivers that registerReceivers added, because Android
	 * throws IllegalArgumentException for a receiver that is not registered.
	 */
	private void unregisterReceivers() {
		unregisterReceiver(businessStatusReceiver);
		unregisterReceiver(pushAccountReceiver);
		
		unregisterReceiver(mediaReceiver);
	}

	public static final void startQueryBusinessStatus(Context context) {
		Intent intent = new Intent(context, KuRingManagerService.class);
		intent.putExtra("method", "start_query_business_status");
		context.startService(intent);
	}

	public static final void cancelQueryBusinessStatus(Context context) {
		Intent intent = new Intent(context, KuRingManagerService.class);
		intent.putExtra("method", "cancel_query_business_status");
		context.startService(intent);
	}

	public static final void updateBaiduPushAccount(Context context) {
		Intent intent = new Intent(context, KuRingManagerService.class);
		intent.putExtra("method", "update_baidu_push_account");
		context.startService(intent);
	}

	public static final void stopDownloadTask(Context context) {
		Intent intent = new Intent(context, KuRingManagerService.class);
		intent.putExtra("method", "stop_downloadtask");
		context.startService(intent);
	}

	public static final void queryServerConfigs(Context context) {
		Intent intent = new Intent(context, KuRingManagerService.class);
		intent.putExtra("method", "query_server_configs");
		context.startService(intent);
	}

	public static final void queryImportConfigs(Context context) {
		Intent intent = new Intent(context, KuRingManagerService.class);
		intent.putExtra("method", "query_import_configs");
		context.startService(intent);
	}

	/**
	 * ServiceBinder adds no methods, so a bound client gets a handle but no calls. All commands go
	 * through start intents.
	 */
	private ServiceBinder binder = new ServiceBinder();

	public class ServiceBinder extends Binder {

	}

	public IBinder onBind(Intent intent) {
		return this.binder;
	}

	public void onCreate() {
		super.onCreate();
		Logger.error("yudeng", "SMSHelperService oncreate");
		String imsi = null;
		String imei = null;
		// Without phone permission these calls can throw. The exception is caught, so imsi and
		// imei stay null and are passed on to the coordinator as null.
		try {
			TelephonyManager tm = (TelephonyManager) this
					.getSystemService(Context.TELEPHONY_SERVICE);
			imsi = tm.getSubscriberId();
			imei = tm.getDeviceId();
		} catch (Exception e) {
			Logger.error("cyli8", "电话权限异常service" + e.getMessage());
			e.printStackTrace();
		}

		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		if (coordinator == null)
			coordinator = new ServiceCommandHandler(this, imsi, imei, am);
		registerReceivers();
		
		// The scanner and the mp3 thread work on the same scanPaths at the same time.
		sdCardScanner = new SdCardScanner(scanPaths);
		sdCardScanner.start();
        
        mediaScanThread = new Thread(new Runnable(){

			@Override
			public void run() {
				for(String dir : scanPaths){
					// Checked between directories. interrupted() clears the flag, which does no
					// harm because the loop exits right away.
					if(Thread.interrupted())
						break;
					scanMp3Files(dir);
				}
			}});
        mediaScanThread.start();
	}

	/**
	 * Releases what onCreate, the mount notices and the download commands set up.
	 */
	public void onDestroy() {
		super.onDestroy();
		// Unregistered first, so a late mount notice cannot start a new scanner or thread after
		// they are stopped below.
		unregisterReceivers();
		if (sdCardScanner != null)
			sdCardScanner.stop();
		if (mediaScanThread != null)
			mediaScanThread.interrupt();
		stopDownloads();
		coordinator.release();
	}

	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Logger.info("somusic", "SMSHelperService Started");

		// The system can deliver a null intent, and then nothing is done.
		if (intent == null)
			return;

		// The install id is checked only when no remove id is present. Both are ignored until the
		// download manager exists.
		String rmAppId = intent.getStringExtra("rm_appid");
		if (rmAppId != null) {
			if (downloadManager != null)
				downloadManager.onAppRemoved(rmAppId);
		} else {
			String installAppId = intent.getStringExtra("install_appid");
			if (installAppId != null)
				if (downloadManager != null)
					downloadManager.onAppInstalled(installAppId);
		}

		// Methods match case-insensitively, so "UPGRADE_APP" also upgrades.
		String method = intent.getStringExtra("method");
		if (method == null)
			return;
		String fullPath;
		if (method.equalsIgnoreCase("upgrade_app")) {
			fullPath = intent.getStringExtra("upgrade_url");
			if (TextUtils2.isEmpty(fullPath))
				return;
			startUpgrade(fullPath);
		} else if (method.equalsIgnoreCase("add_downloadtask")) {
			addDownload((AppItem) intent.getSerializableExtra("add_appitem"));
		} else if (method.equalsIgnoreCase("stop_downloadtask")) {
			stopDownloads();
		}

		// Each non-null method reaches the coordinator, including the three handled above. The one
		// exception is an upgrade with an empty URL, which returned earlier.
		coordinator.handleCommand(intent, method);
	}
	
	//以下代码用来监听SD卡加载、SD卡卸载事件，以让系统更新MediaStore数据库
    private SdCardScanner sdCardScanner = null;
    
    /**
	 * 要加入到媒体库的目录
	 */
	@SuppressLint("SdCardPath") private String[] scanPaths = {
				"/sdcard",
				"/sdcard/UCDownloads",
				"/sdcard/qqmusic/song",
				"/sdcard/ttpod/song",
				"/sdcard/DUOMI/down",
				"/sdcard/kgmusic/download",
				"/sdcard/Baidu_music/download"
			};
	
	/**
	 * Eject stops the scanner and interrupts the scan thread, then clears both fields. Mount
	 * stops the ones still running and starts a new scanner and a new scan thread over the same
	 * paths.
	 */
	private final BroadcastReceiver mediaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.error("liangma", "PlayerService SD card action: " + intent.getAction());
            String action = intent.getAction();

            // The filter admits only these two actions, so any other action falls through without
            // effect.
            if (action.equals("android.intent.action.MEDIA_EJECT")) {
                if (sdCardScanner != null) {
                    sdCardScanner.stop();
                    sdCardScanner = null;
                }
                if (mediaScanThread != null) {
                	mediaScanThread.interrupt();
                	mediaScanThread = null;
                }
            } else if (action.equals("android.intent.action.MEDIA_MOUNTED")) {
            	// interrupt() does not wait, so the old scan thread may still finish its current
            	// directory while the new one starts.
            	if (sdCardScanner != null)
            		sdCardScanner.stop();
            	if (mediaScanThread != null)
            		mediaScanThread.interrupt();
            	sdCardScanner =  new SdCardScanner(scanPaths);
    	        sdCardScanner.start();
    	        
    	        mediaScanThread = new Thread(new Runnable(){

        			@Override
        			public void run() {
        				for(String dir : scanPaths){
        					if(Thread.interrupted())
        						break;
        					scanMp3Files(dir);
        				}
        			}});
                mediaScanThread.start();
            }
        }
    };
}
