/*
 * Every broadcast that is not the registration is taken as a message. It is parsed, and a
 * notification is posted under the message's own id, but only when the message yields a click
 * intent.
 */
package activity.iflytek.com.jinlilib.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

/**
 * Receives the push service's messages (com.obtatec.cloud.intent.RECEIVE, the JSON body in
 * "message") and shows each notification message, its click and delete going to the app's push
 * receiver. A body that is not JSON is left alone. The registration's arrival
 * (com.obtatec.cloud.intent.REGISTRATION) asks the background service to bind the RID to the user.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The registration carries no message, so handling ends after the app-wide update
        // broadcast.
        if ("com.obtatec.cloud.intent.REGISTRATION".equals(intent.getAction())) {
            context.sendBroadcast(new Intent("update_baidu_push_account"));
            return;
        }
        GNPushMessage message;
        try {
            message = new GNPushMessage(JSON.parseObject(intent.getStringExtra("message")));
        } catch (JSONException e) {
            // A body that fastjson cannot parse is logged and dropped, so no notification is
            // shown.
            Log.e("pushdev", "不是通知消息: " + intent.getStringExtra("message"));
            return;
        }
        PendingIntent click = message.getPendingIntentOrReceiver(context);
        // Without a click target no notification is posted.
        if (click == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists changes nothing, so it is harmless on every
        // message. Notification.Builder with a channel id needs API 26.
        manager.createNotificationChannel(new NotificationChannel("push", "消息", NotificationManager.IMPORTANCE_DEFAULT));
        // Posting under the same id replaces an earlier notification for that message instead of
        // adding another one.
        manager.notify(message.getPendingIntentId(), new Notification.Builder(context, "push")
                .setSmallIcon(android.R.drawable.stat_notify_more).setContentTitle(message.mTitle)
                .setContentText(message.mDescription).setContentIntent(click)
                .setDeleteIntent(message.getDeletePendingIntent(context)).setAutoCancel(true).build());
    }
}
