package com.iflytek.ui.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * 本地推送闹钟：setAlarm/cancel 立即设置或取消闹钟，闹钟开启时间随 apply() 保存
 */
public class LocalPushHelper {

    /** 闹钟到时发出的广播 */
    public static final String ACTION_ALARM = "com.iflytek.ringdiy.localpush_alarm";
    private static final String KEY_START = "alarm_start";

    private final Context context;
    private final AlarmManager alarmManager;
    private final SharedPreferences prefs;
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

    private PendingIntent alarmIntent() {
        Intent intent = new Intent(ACTION_ALARM).setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
