/*
 * Keeps the application context and screen parameters in static fields, lazily builds a shared
 * image cache, and bridges the upgrade manager to the app's screens. Screens call
 * registerVersionCallback and unregisterVersionCallback so that upgrade dialogs have an activity
 * to attach to. A newer version reported while no screen is registered is held until the next
 * registration. Upgrade results and cancellations go out again as broadcasts, and checkPushRid
 * fetches or requests the push registration id.
 */
package activity.iflytek.com.jinlilib;

import activity.iflytek.com.jinlilib.imagecahe.ImageCache;
import activity.iflytek.com.jinlilib.imagecahe.ImageCacheMemoryPolicy;
import activity.iflytek.com.jinlilib.imagecahe.ScreenUtils;
import activity.iflytek.com.jinlilib.upgrade.UpgradeManager;
import com.iflytek.utility.TextUtils2;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

public class GioneeAPI implements UpgradeManager.UpgradeListener {

    /**
     * Static, so it outlives any instance; checkPushRid only overwrites it with a non-empty id
     * from the agent.
     */
    public static String mRID = null;

    private static Context mContext;
    private static ScreenUtils.ScreenParams mScreemParam;
    private static GioneeAPI mApi = null;
    private com.obtatec.pushclient.PushAgent mAgent;

    private GioneeAPI(Context context) {
        mContext = context;
        mScreemParam = ScreenUtils.getScreenParams(context);
    }

    //图片缓存
    private ImageCache mImageCache;

    //升级相关
    private boolean mHaveUpgradeInfo = false;



    /**
     * Creates the singleton from the application context on first use; with a null context before
     * that it returns null, and later contexts are ignored.
     */
    public static GioneeAPI getInstance(Context context) {
        if (mApi == null && context != null) {
            mApi = new GioneeAPI(context.getApplicationContext());
        }
        return mApi;
    }

    public Activity mRunningActivity;


    /**
     * Unlike getInstance, this always replaces the instance, dropping the old one's image cache,
     * running activity and pending-upgrade flag.
     */
    public static void init(Application context) {
        mApi = new GioneeAPI(context);
    }

    public static boolean checkApplication(){
        return mContext != null;
    }

    public static Context getContext() {
        return mContext;
    }

    public static ScreenUtils.ScreenParams getScreemParam(){
        return mScreemParam;
    }

    //===========================图片缓存=================================


    /**
     * 获取缓存图片工具
     */
    public ImageCache getImageCache() {
        // Example sizes: the hard cache gets 4 * 1024 * 1024 = 4,194,304 bytes and the soft cache
        // 200 * 1024 = 204,800 bytes.
        if (mImageCache == null && mContext != null) {

            //构建ImageCache实例
            mImageCache = ImageCache.create(mContext);
            //设置硬缓存大小
            mImageCache.setHardCacheSize(4 * 1024 * 1024);
            //设置压缩格式和压缩质量
            mImageCache.setCompressFormat(Bitmap.CompressFormat.JPEG);
            mImageCache.setCompressQuality(100);
            ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // Both tests must pass: with 300 MB free but lowMemory false, bitmaps stay ARGB_8888.
            if ((memoryInfo.availMem <= 400L * 1024L * 1024L) && (memoryInfo.lowMemory)) {
                mImageCache.setBitmapConfig(Bitmap.Config.RGB_565);
            } else {
                mImageCache.setBitmapConfig(Bitmap.Config.ARGB_8888);
            }
            //内存自动管理
            mImageCache.setMemoryPolicy(new ImageCacheMemoryPolicy());
            //初始化软缓存
            mImageCache.setSoftCacheSize(200 * 1024);

        }
        return mImageCache;
    }


    public Activity getRunningAct() {
        return mRunningActivity;
    }

    /**
     * 持有当前界面的引用
     */
    public void registerVersionCallback(Activity activity){
        // Stored before the replay below because UpgradeManager.onStateChanged fetches the
        // activity through getRunningAct and drops the state when it is null.
        mRunningActivity = activity;

        //检查是否有版本升级信息
        if (mHaveUpgradeInfo) {
            mHaveUpgradeInfo = false;
            // The newer version found while no screen held the callback is shown on this one.
            UpgradeManager.getInstance(mContext).onStateChanged(1, mContext.getPackageName());
        }
    }

    public void unregisterVersionCallback(){
        mRunningActivity = null;
    }


    /**
     * 得到app的RID
     */
    public void checkPushRid(Context context){
        if (context == null) {
            return;
        }

        mAgent = com.obtatec.pushclient.PushClient.getAgent(context);
        if (TextUtils2.isNotEmpty(mAgent.getRid())) {
            mRID = mAgent.getRid();
        }

        // Only a 16-character id counts as registered; null, empty or any other length starts a
        // new registration.
        if (!TextUtils2.isEmpty(mRID) && mRID.length() == 16) {
            Log.e("PushDebug", "读取RID="+mRID);
        } else {
            mAgent.register(); //注册
        }
    }

    //自动检测金立应用升级
    public void checkGioneeUpdate(){
        UpgradeManager.getInstance(mContext).checkUpdate(true);
    }

    //添加升级监听器
    public void addUpgradeListener(){
        // UpgradeManager holds listeners weakly, but this singleton stays reachable through a
        // static field; calling this twice makes each callback run twice.
        UpgradeManager.getInstance(mContext).addListener(this);
    }

   //移除升级监听器
    public void removeUpgradeListener(){
        UpgradeManager.getInstance(mContext).removeListener(this);
    }

    @Override
    public void onClickUpgrade(boolean isForceUpgrade) {

    }

    @Override
    public void onCheckUpgradeResult(int state, boolean isForceUpgrade) {
        // With no screen holding the callback, a newer version waits for the next registerVersionCallback.
        mHaveUpgradeInfo = state == 1 && mRunningActivity == null;
        // Sent for every state; receivers tell it apart by the state extra, which
        // onCancleUpgrade's broadcast on the same action does not carry.
        if (mContext != null) {
            Intent intent = new Intent("onCancleUpgrade");
            intent.putExtra("isForceMode", isForceUpgrade);
            intent.putExtra("state", state);
            mContext.sendBroadcast(intent);
        }
    }

    @Override
    public void onCancleUpgrade(boolean isForceUpgrade) {
        if (mContext != null) {
            Intent intent = new Intent("onCancleUpgrade");
            intent.putExtra("isForceMode", isForceUpgrade);
            mContext.sendBroadcast(intent);
        }
    }

}
