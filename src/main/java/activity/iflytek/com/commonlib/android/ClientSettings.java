/*
 * Holds the client's on/off options in memory and persists them to the private shared-preferences
 * file named by CLIENT_SETTING_FILE. loadSettings builds an instance and fills it from that file,
 * with each key falling back to the same default as its field initializer. The getters and setters
 * work only on the in-memory copy, and nothing reaches storage until save is called. The
 * auto-play-next flag lives only in memory.
 */
package activity.iflytek.com.commonlib.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

public class ClientSettings
  implements Serializable
{
    /**
     * Fixed so that serialized instances stay readable across builds; changing it makes older
     * serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -4621768621406850509L;
    //是否开启听筒模式
    private boolean mIsHandsetOpen = false;
    //是否开启发布微博
    private boolean mIsPostWeiBoOpen = false;
    //是否开启推送通知
    private boolean mIsPushInfoOpen = true;
    //是否开启动态更新
    private boolean mIsUpdateDymOpen = true;
    //是否开启启动提示音
    private boolean mIsPlayStartAudioOpen = false;
    //是否自动播放下一个
    private boolean mAutoPlayNext = true;
    
    public static final String KEY_MODE = "handset_mode";
    public static final String KEY_START_AUDIO = "start_audio";
    public static final String KEY_POST_WEIBO = "post_weibo";
    public static final String KEY_PUSH_INFO = "push_info";
    public static final String KEY_UPDATE_DYM = "update_dym";
    public static final String CLIENT_SETTING_FILE = "settings"; 
    
    /**
     * The defaults passed to getBoolean match the field initializers, so a missing key or an empty
     * file gives the same values as a fresh instance.
     */
    private void load(Context ctx){
        SharedPreferences preferences = ctx.getSharedPreferences(CLIENT_SETTING_FILE, Context.MODE_PRIVATE);
        mIsHandsetOpen = preferences.getBoolean(KEY_MODE, false);
        mIsPostWeiBoOpen = preferences.getBoolean(KEY_POST_WEIBO, false);
        mIsPushInfoOpen = preferences.getBoolean(KEY_PUSH_INFO, true);
        mIsUpdateDymOpen = preferences.getBoolean(KEY_UPDATE_DYM, true);
        mIsPlayStartAudioOpen = preferences.getBoolean(KEY_START_AUDIO, false);
    }
    /**
     * This is the only way to run load from outside the class; each call reads the file again and
     * returns a new, independent instance.
     */
    public static ClientSettings loadSettings(Context context){
        ClientSettings settings = new ClientSettings();
        settings.load(context);
        return settings;
    }
    
    public boolean isAutoPlayNext(){
        return this.mAutoPlayNext;
    }
    public boolean isHandsetOpen(){
        return this.mIsHandsetOpen;
    }
    
    public boolean isPlayStartAudio(){
        return this.mIsPlayStartAudioOpen;
    }
    
    public boolean isPostWeiBoOpen(){
        return this.mIsPostWeiBoOpen;
    }
    
    public boolean isPushInfoOpen(){
        return this.mIsPushInfoOpen;
    }
    
    public boolean isUpdateDymOpen(){
        return this.mIsUpdateDymOpen;
    }
    
    public void save(Context ctx){
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(CLIENT_SETTING_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor localEditor = sharedPreferences.edit();
        localEditor.putBoolean(KEY_MODE, mIsHandsetOpen);
        localEditor.putBoolean(KEY_POST_WEIBO, mIsPostWeiBoOpen);
        localEditor.putBoolean(KEY_PUSH_INFO, mIsPushInfoOpen);
        localEditor.putBoolean(KEY_UPDATE_DYM, mIsUpdateDymOpen);
        localEditor.putBoolean(KEY_START_AUDIO, mIsPlayStartAudioOpen);
        // commit writes to storage synchronously before returning, so save blocks the calling
        // thread; all five keys go in one edit.
        localEditor.commit();
    }
    
    /**
     * This flag is neither read by load nor written by save, so every instance from loadSettings
     * starts at true.
     */
    public void setAutoPlayNext(boolean isAutoPlayNext){
        this.mAutoPlayNext = isAutoPlayNext;
    }
    
    public void setHandsetMode(boolean isHandsetOpen)
    {
      mIsHandsetOpen = isHandsetOpen;
    }
    public void setIsPlayStartAudio(boolean isPlayStartAudio){
        this.mIsPlayStartAudioOpen = isPlayStartAudio;
    }
    
    public void setPostWeiBoStatus(boolean isPostWeiBoOpen){
        this.mIsPostWeiBoOpen = isPostWeiBoOpen;
    }
    public void setPushInfoStatus(boolean isPushInfoOpen){
        this.mIsPushInfoOpen = isPushInfoOpen;
    }
    public void setUpdateDymStatus(boolean isUpdateDymOpen){
        this.mIsUpdateDymOpen = isUpdateDymOpen;
    }
}
