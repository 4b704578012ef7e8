/*
 * Receives push notification click and delete broadcasts and reads the message fields from the
 * serialized msg extra through ThirdPartyBridge. A click on a notification-type message reports
 * open stats and removes the stored copy. For sub-type "10" with a URL, it opens
 * KuRingCordovaActivity directly when the manager service is running, and otherwise starts the
 * splash screen carrying the message fields. A delete reports clear stats only for message type
 * "1".
 */
package com.iflytek.control.gnpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.ui.AppSession;
import com.iflytek.player.PlayerService;
import com.iflytek.stat.MsgStat;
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
  /**
   * Both actions are built once at class load from the AppSession app code, so they match only
   * senders that add the same suffix.
   */
  public static final String CLICK_ACTION = "com.iflytek.android.pushservice.action.notification.CLICK_" + AppSession.getInstance().getAppCode();
  public static final String DELETE_ACTION = "com.iflytek.android.pushservice.action.notification.DELETE_" + AppSession.getInstance().getAppCode();
  public static String SUB_TYPE_OPEN_PAGE = "10";
  public static String MSG_TYPE_CLEAR = "1";
  
  /**
   * Sends a FlowerCollector event whose parameter map holds the message id and name.
   */
  public static void reportMessageEvent(String eventId, String msgId, String msgName)
  {
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("id", msgId);
    params.put("name", msgName);
    FlowerCollector.onEvent(MyApplication.getInstance(), eventId, params);
  }
  
  /**
   * Looks up the manager service by its class name string within this package. The result decides
   * between opening the page directly and a full launch through the splash screen.
   */
  private boolean isKuRingServiceRunning(Context context)
  {
    return ServiceChecker.isServiceRunning(context.getApplicationContext(), "com.iflytek.ui.KuRingManagerService", context.getPackageName());
  }
  
  public void startNotificationClient(Context context)
  {
    Intent intent = new Intent(context, NotificationStartClientActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
  
  /**
   * The push fields travel as one String array under EXTRA_PUSH_MSG in a fixed order: id,
   * description, sub-type, title, url, type. The reader must use the same positions.
   */
  public void launchSplash(Context context, String msgId, String msgDescription, String msgSubType, String title, String url, String msgType)
  {
    Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_LAUNCHER);
    intent.setClassName(context.getPackageName(), "com.iflytek.ui.SplashActivity");
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra(SplashActivity.EXTRA_PUSH_MSG, new String[] { msgId, msgDescription, msgSubType, title, url, msgType });
    context.startActivity(intent);
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    Serializable msg;
    if (CLICK_ACTION.equals(action))
    {
      msg = intent.getSerializableExtra("msg");
      String msgId = ThirdPartyBridge.getStringField(msg, "mID");
      String msgDescription = ThirdPartyBridge.getStringField(msg, "mDescription");
      String msgSubType = ThirdPartyBridge.getStringField(msg, "mMsgSubType");
      String url = ThirdPartyBridge.getStringField(msg, "mUrl");
      String title = ThirdPartyBridge.getStringField(msg, "mTitle");
      String msgType = ThirdPartyBridge.getStringField(msg, "mMsgType");
      // A click without a message or a message id is dropped before any side effect.
      if ((msg == null) || (!TextUtils2.isNotEmpty(msgId))) {
        return;
      }
      // Cancels the local push and records launch source 4 before the message type is checked, so
      // this happens for every valid click.
      PlayerService.sendCancelLocalPush(context);
      LaunchSource.save(context, 4);
      // The fixed word for message, joined with the description by a pipe, is passed as tag_loc.
      // The activity then appends the title to it.
      String tagLoc = "消息" + "|" + msgDescription;
      if (ThirdPartyBridge.isNotification(msg))
      {
        StatHelper.getInstance().reportPushMessage(msgId, msgDescription, MsgStat.OPT_TYPE_OPEN, MsgStat.MSG_TYPE_GIONEE);
        reportMessageEvent("msg_open", msgId, msgDescription);
        MessageRemover.removeSysMessage(context, msgId);
        if (SUB_TYPE_OPEN_PAGE.equals(msgSubType)) {
          if ((msg != null) && (!TextUtils2.isEmpty(url)))
          {
            if (isKuRingServiceRunning(context))
            {
              // The notification client activity is started before the page activity, and both are
              // started with FLAG_ACTIVITY_NEW_TASK.
              startNotificationClient(context);
              Intent pageIntent = new Intent(context, KuRingCordovaActivity.class);
              // These keys are the ones KuRingCordovaActivity.handleIntent reads. The message id
              // also serves as the activity id.
              pageIntent.putExtra("link_url", url);
              pageIntent.putExtra("title", title);
              pageIntent.putExtra("sub_title", msgDescription);
              pageIntent.putExtra("actid", msgId);
              pageIntent.putExtra("tag_loc", tagLoc);
              pageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              context.startActivity(pageIntent);
            }
            else
            {
              launchSplash(context, msgId, msgDescription, msgSubType, title, url, msgType);
            }
          }
        }
      }
      else
      {
        // Non-notification messages are only logged as an unsupported type.
        Logger.error("dev_push", "不支持的类型");
      }
    }
    else if (DELETE_ACTION.equals(action))
    {
      msg = intent.getSerializableExtra("msg");
      String msgId = ThirdPartyBridge.getStringField(msg, "mID");
      String msgDescription = ThirdPartyBridge.getStringField(msg, "mDescription");
      ThirdPartyBridge.getStringField(msg, "mMsgSubType");
      ThirdPartyBridge.getStringField(msg, "mUrl");
      ThirdPartyBridge.getStringField(msg, "mTitle");
      String msgType = ThirdPartyBridge.getStringField(msg, "mMsgType");
      // Only a non-null id with message type "1" reports a clear. For example, deleting a type "2"
      // message records nothing.
      if ((msgId != null) && (MSG_TYPE_CLEAR.equals(msgType)))
      {
        StatHelper.getInstance().reportPushMessage(msgId, msgDescription, MsgStat.OPT_TYPE_CLEAR, MsgStat.MSG_TYPE_GIONEE);
        reportMessageEvent("msg_clear", msgId, msgDescription);
      }
    }
  }
}
