package com.iflytek.control.gnpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.ui.AppSession;
import com.iflytek.player.PlayerService;
import com.iflytek.sunflower.FlowerCollector;
import com.iflytek.playnotification.NotificationStartClientActivity;
import com.iflytek.ui.MyApplication;
import com.iflytek.ui.SplashActivity;
import com.iflytek.ui.data.LaunchSource;
import com.iflytek.ui.helper.StatHelper;
import com.iflytek.utility.Logger;
import com.iflytek.utility.ServiceChecker;
import com.iflytek.utility.TextUtils2;
import com.iflytek.utility.ThirdPartyBridge;

import java.io.Serializable;
import java.util.HashMap;

public class PushMessageTransitReceiver
  extends BroadcastReceiver
{
  public static final String CLICK_ACTION = "com.iflytek.android.pushservice.action.notification.CLICK_" + AppSession.getInstance().getAppCode();
  public static final String DELETE_ACTION = "com.iflytek.android.pushservice.action.notification.DELETE_" + AppSession.getInstance().getAppCode();
  public static String SUB_TYPE_OPEN_PAGE = "10";
  public static String MSG_TYPE_CLEAR = "1";
  
  public static void reportMessageEvent(String paramString1, String paramString2, String paramString3)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("id", paramString2);
    localHashMap.put("name", paramString3);
    FlowerCollector.onEvent(MyApplication.getInstance(), paramString1, localHashMap);
  }
  
  private boolean isKuRingServiceRunning(Context paramContext)
  {
    return ServiceChecker.isServiceRunning(paramContext.getApplicationContext(), "com.iflytek.ui.KuRingManagerService", paramContext.getPackageName());
  }
  
  public void startNotificationClient(Context paramContext)
  {
    Intent localIntent = new Intent(paramContext, NotificationStartClientActivity.class);
    localIntent.addFlags(268435456);
    paramContext.startActivity(localIntent);
  }
  
  public void launchSplash(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6)
  {
    Intent localIntent = new Intent("android.intent.action.MAIN");
    localIntent.addCategory("android.intent.category.LAUNCHER");
    localIntent.setClassName(paramContext.getPackageName(), "com.iflytek.ui.SplashActivity");
		localIntent.setFlags(268435456);
    localIntent.putExtra(SplashActivity.EXTRA_PUSH_MSG, new String[] { paramString1, paramString2, paramString3, paramString4, paramString5, paramString6 });
    paramContext.startActivity(localIntent);
  }
  
  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    String str = paramIntent.getAction();
    Serializable localSerializable;
    if (CLICK_ACTION.equals(str))
    {
      localSerializable = paramIntent.getSerializableExtra("msg");
      str = ThirdPartyBridge.getStringField(localSerializable, "mID");
      String msgDescription = ThirdPartyBridge.getStringField(localSerializable, "mDescription");
      String mMsgSubType = ThirdPartyBridge.getStringField(localSerializable, "mMsgSubType");
      String mUrl = ThirdPartyBridge.getStringField(localSerializable, "mUrl");
      String StringField = ThirdPartyBridge.getStringField(localSerializable, "mTitle");
      String mMsgType = ThirdPartyBridge.getStringField(localSerializable, "mMsgType");
      if ((localSerializable == null) || (!TextUtils2.isNotEmpty(str))) {
        return;
      }
      PlayerService.sendCancelLocalPush(paramContext);
 			LaunchSource.save(paramContext, 4);
      String tagLoc = "消息" + "|" + msgDescription;
      if (ThirdPartyBridge.isNotification(localSerializable))
      {
        StatHelper.getInstance().reportPushMessage(str, msgDescription, "3", "3");
        reportMessageEvent("msg_open", str, msgDescription);
        MessageRemover.removeSysMessage(paramContext, str);
        if (SUB_TYPE_OPEN_PAGE.equals(mMsgSubType)) {
          if ((localSerializable != null) && (!TextUtils2.isEmpty(mUrl)))
          {
            if (isKuRingServiceRunning(paramContext))
            {
              startNotificationClient(paramContext);
              Intent pageIntent = new Intent(paramContext, KuRingCordovaActivity.class);
              pageIntent.putExtra("link_url", mUrl);
              pageIntent.putExtra("title", StringField);
              pageIntent.putExtra("sub_title", msgDescription);
              pageIntent.putExtra("actid", str);
              pageIntent.putExtra("tag_loc", tagLoc);
              pageIntent.addFlags(268435456);
              paramContext.startActivity(pageIntent);
            }
            else
            {
              launchSplash(paramContext, str, msgDescription, mMsgSubType, StringField, mUrl, mMsgType);
            }
          }
        }
      }
      else
      {
        Logger.error("dev_push", "不支持的类型");
      }
    }
    else if (DELETE_ACTION.equals(str))
    {
      localSerializable = paramIntent.getSerializableExtra("msg");
      String msgId = ThirdPartyBridge.getStringField(localSerializable, "mID");
      String msgDescription = ThirdPartyBridge.getStringField(localSerializable, "mDescription");
      ThirdPartyBridge.getStringField(localSerializable, "mMsgSubType");
      ThirdPartyBridge.getStringField(localSerializable, "mUrl");
      ThirdPartyBridge.getStringField(localSerializable, "mTitle");
      String mMsgType = ThirdPartyBridge.getStringField(localSerializable, "mMsgType");
      if ((msgId != null) && (MSG_TYPE_CLEAR.equals(mMsgType)))
      {
        StatHelper.getInstance().reportPushMessage(msgId, msgDescription, "8", "3");
        reportMessageEvent("msg_clear", msgId, msgDescription);
      }
    }
  }
}
