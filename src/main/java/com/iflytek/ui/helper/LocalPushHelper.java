/*
 * Schedules one wake-up alarm that broadcasts ACTION_ALARM to this package, records when it was
 * set in private preferences, and shows a notification when the receiver gets that broadcast.
 * setAlarm and cancel act on AlarmManager at once but only stage the preference change in the
 * shared editor. apply() must follow before isAlarmSet and getAlarmStartTime see the change. The
 * receiver takes its text from the application's query-configs result and does nothing when that
 * is missing.
 */
package com.iflytek.ui.helper;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.iflytek.colltolistenring.R;
import com.iflytek.http.protocol.queryconfigs.QueryConfigsResult;
import com.iflytek.ui.MyApplication;
import com.iflytek.ui.SplashActivity;

/**
 * 本地推送闹钟：setAlarm/cancel 立即设置或取消闹钟，闹钟开启时间随 apply() 保存；
 * 闹钟到时 AlarmReceiver 显示配置的推送文字
 */
public class LocalPushHelper {

    /** 闹钟到时发出的广播 */
    public static final String ACTION_ALARM = "com.iflytek.ringdiy.localpush_alarm";
    private static final String KEY_START = "alarm_start";

    private final Context context;
    private final AlarmManager alarmManager;
    private final SharedPreferences prefs;
    /**
     * One editor is kept for the object's whole life, so edits from setAlarm and cancel pile up
     * until apply(); another helper instance has its own editor.
     */
    private final SharedPreferences.Editor editor;

    public LocalPushHelper(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        prefs = context.getSharedPreferences("local_push", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public boolean isAlarmSet() {
        return prefs.contains(KEY_START);
    }

    public long getAlarmStartTime() {
        return prefs.getLong(KEY_START, 0);
    }

    /**
     * @param delay 距触发的毫秒数
     */
    public void setAlarm(long delay) {
        long now = System.currentTimeMillis();
        // The stored value is the time of setting, not the trigger time; e.g. a delay of 3600000
        // at now=1000 fires at 3601000 but records 1000.
        alarmManager.set(AlarmManager.RTC_WAKEUP, now + delay, alarmIntent());
        editor.putLong(KEY_START, now);
    }

    public void cancel() {
        alarmManager.cancel(alarmIntent());
        editor.remove(KEY_START);
    }

    public void apply() {
        editor.apply();
    }

    /**
     * The action, package and request code 0 are the same each time, so the PendingIntents match:
     * a new set replaces the earlier alarm and cancel finds it.
     */
    private PendingIntent alarmIntent() {
        Intent intent = new Intent(ACTION_ALARM).setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** 闹钟到时以通知显示本地推送配置的文字，点击打开启动页 */
    public static class AlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            QueryConfigsResult configs = MyApplication.getInstance().getQueryConfigsResult();
            if (configs == null || configs.mLocalPushConfig == null) {
                return;
            }
            Intent splash = new Intent(context, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel with an existing id makes no duplicate, so this runs on every
            // alarm.
            manager.createNotificationChannel(new NotificationChannel("local_push", "推送", NotificationManager.IMPORTANCE_DEFAULT));
            // With tag ACTION_ALARM and id 0, a later alarm replaces the earlier notification
            // instead of adding another.
            manager.notify(ACTION_ALARM, 0, new Notification.Builder(context, "local_push")
                    .setSmallIcon(android.R.drawable.stat_notify_more).setContentTitle(context.getString(R.string.app_name))
                    .setContentText(configs.mLocalPushConfig.text).setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(context, 0, splash, PendingIntent.FLAG_IMMUTABLE)).build());
        }
    }
}
