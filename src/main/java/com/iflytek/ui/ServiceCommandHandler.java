/*
 * A Service creates one handler and passes commands to handleCommand by method name. Every request
 * goes out through send with this object as listener, so all replies return to
 * onHttpRequestCompleted. That method picks one branch by result class and writes into the
 * ConfigInfo that AppSession shares, so most branches depend on a config having been loaded. A
 * failed reply changes nothing except the import settings. release cancels the repeating alarm,
 * which otherwise outlives the handler.
 */
package com.iflytek.ui;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.HttpRequestListener;
import com.iflytek.http.protocol.RequestExecutor;
import com.iflytek.http.protocol.bindaccount.BindAccountProtocol;
import com.iflytek.http.protocol.loadconfig.ConfigInfo;
import com.iflytek.http.protocol.login.LoginResult;
import com.iflytek.http.protocol.loadconfig.UserBusinessInfo;
import com.iflytek.http.protocol.queryconfigs.QueryConfigsRequest;
import com.iflytek.http.protocol.queryconfigs.QueryConfigsResult;
import com.iflytek.http.protocol.queryimports.QueryImportProtocol;
import com.iflytek.http.protocol.queryimports.QueryImportResult;
import com.iflytek.http.protocol.querytaskstatus.QueryTaskStatusRequest;
import com.iflytek.http.protocol.querytaskstatus.QueryTaskStatusResult;
import com.iflytek.http.protocol.queryuserinfo.QueryUserInfoRequest;
import com.iflytek.http.protocol.queryuserinfo.QueryUserInfoResult;
import com.iflytek.http.protocol.queryuserringstatusv5.QueryUserRingStatusRequest;
import com.iflytek.http.protocol.queryuserringstatusv5.QueryUserRingStatusResultV5;
import com.iflytek.player.PlayerService;
import com.iflytek.push.PushBindPrefs;
import com.obtatec.pushclient.PushClient;

/**
 * Does the work of KuRingManagerService's commands: each sends its request to the app's server
 * and keeps the reply where the app reads it (the session's config, MyApplication, the push bind
 * record). The colour-ring task status is polled on the AlarmManager from start to cancel, or
 * until the server says every task is final; finished tasks are shown as notifications. Configs
 * whose local push is on start its alarm in the player service.
 */
public class ServiceCommandHandler implements HttpRequestListener {

    /**
     * Both the first delay and the period of the task poll, in milliseconds.
     */
    private static final long TASK_POLL_INTERVAL = 5000;

    /** Account type of a push registration bound to a user. */
    private static final String PUSH_ACCOUNT_TYPE = "push";

    private final Service service;
    private final String imsi;
    private final AlarmManager alarmManager;
    /**
     * One PendingIntent is used both to arm and to cancel, so cancel matches exactly the alarm
     * that start set.
     */
    private final PendingIntent taskPoll;

    public ServiceCommandHandler(Service service, String imsi, String imei, AlarmManager alarmManager) {
        this.service = service;
        this.imsi = imsi;
        this.alarmManager = alarmManager;
        Intent poll = new Intent("query_business_status_task").setPackage(service.getPackageName());
        // Any handler built for the same app yields an equal PendingIntent, since the action,
        // package and request code 0 all match.
        taskPoll = PendingIntent.getBroadcast(service, 0, poll, PendingIntent.FLAG_IMMUTABLE);
    }

    public void handleCommand(Intent intent, String method) {
        // Method names are matched ignoring case; an unknown name falls through every branch and
        // does nothing.
        if ("query_bli_status".equalsIgnoreCase(method)) {
            ConfigInfo config = AppSession.getInstance().getConfigInfo();
            send(new QueryUserRingStatusRequest(config == null ? null : config.getCaller(), null));
        } else if ("query_user_info".equalsIgnoreCase(method)) {
            QueryUserInfoRequest request = new QueryUserInfoRequest();
            request.setUserId(intent.getStringExtra("loginorbind"));
            request.setImsi(imsi);
            send(request);
        } else if ("cancel_freediyring_activity".equalsIgnoreCase(method)) {
            ConfigInfo config = AppSession.getInstance().getConfigInfo();
            if (config != null) {
                config.setFreeTips(null);
            }
        } else if ("start_query_business_status".equalsIgnoreCase(method)) {
            // ELAPSED_REALTIME does not wake a sleeping device. Example: started at elapsed time
            // 10000 ms, the alarm fires near 15000, then 20000 and so on. The system may batch
            // repeating alarms, so these times are inexact.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + TASK_POLL_INTERVAL,
                    TASK_POLL_INTERVAL, taskPoll);
        } else if ("cancel_query_business_status".equalsIgnoreCase(method)) {
            alarmManager.cancel(taskPoll);
        } else if ("update_baidu_push_account".equalsIgnoreCase(method)) {
            updateBaiduPushAccount();
        } else if ("query_server_configs".equalsIgnoreCase(method)) {
            send(new QueryConfigsRequest());
        } else if ("query_import_configs".equalsIgnoreCase(method)) {
            send(new QueryImportProtocol());
        }
    }

    /** Asks the state of the colour-ring tasks of the user's number. */
    public void queryBusinessStatus() {
        ConfigInfo config = AppSession.getInstance().getConfigInfo();
        send(new QueryTaskStatusRequest(config == null ? null : config.getCaller()));
    }

    /** Binds the phone's push registration to the logged-in user, once both are known. */
    public void updateBaiduPushAccount() {
        ConfigInfo config = AppSession.getInstance().getConfigInfo();
        // A null id, like a missing or logged-out config, means nothing is sent, and nothing here
        // retries.
        String rid = PushClient.getAgent(service).getRid();
        if (config != null && config.isLogin() && rid != null) {
            // Only the user id, account type and registration id are filled in; the other five
            // arguments are null.
            send(new BindAccountProtocol(config.getUserId(), null, PUSH_ACCOUNT_TYPE, rid, null, null, null, null));
        }
    }

    public void release() {
        alarmManager.cancel(taskPoll);
    }

    private void send(BaseProtocol protocol) {
        // The protocol builds its own payload, and the reply or error comes back to this handler.
        RequestExecutor.execute(protocol, this, protocol.buildPayload(), service);
    }

    @Override
    public void onHttpRequestCompleted(BaseResult result, int type) {
        // the import parser answers only a reply that holds import settings, and reads no status
        if (result instanceof QueryImportResult) {
            // Only appImports is copied into the app's shared object, and this happens before the
            // success check below.
            MyApplication.getInstance().getQueryImportResult().appImports = ((QueryImportResult) result).appImports;
        }
        // A null or unsuccessful result stops here, so nothing below ever sees a failed reply.
        if (result == null || !result.requestSuccess()) {
            return;
        }
        ConfigInfo config = AppSession.getInstance().getConfigInfo();
        if (result instanceof QueryUserRingStatusResultV5 && config != null) {
            QueryUserRingStatusResultV5 status = (QueryUserRingStatusResultV5) result;
            UserBusinessInfo business = config.getUserBussnessInfo();
            // A config without business info gets a new one, so the status always has a place to
            // go.
            if (business == null) {
                business = new UserBusinessInfo();
                config.setUserBussnessInfo(business);
            }
            business.setCaller(config.getCaller());
            // Only the ring and DIY-ring status are taken from the reply; the rest of the stored
            // user info is kept.
            business.getUserInfo().setRingStatus(status.mCRingStatus);
            business.getUserInfo().setDiyRingStatus(status.mDiyRingStatus);
        } else if (result instanceof QueryUserInfoResult && config != null) {
            QueryUserInfoResult user = (QueryUserInfoResult) result;
            config.setAccountInfo(user.getAccountInfo());
            // A reply without business info keeps the stored one, while account info and free tips
            // are always overwritten, null included.
            if (user.getUserBussnessInfo() != null) {
                config.setUserBussnessInfo(user.getUserBussnessInfo());
            }
            config.setFreeTips(user.getFreeTips());
        } else if (result instanceof QueryTaskStatusResult) {
            onTaskStatus((QueryTaskStatusResult) result);
        } else if (result instanceof QueryConfigsResult && ((QueryConfigsResult) result).mLocalPushConfig != null
                && ((QueryConfigsResult) result).mLocalPushConfig.isalarm) {
            // Only a configs reply with its local push alarm set does anything here; this handler
            // does not store the configs.
            service.startService(new Intent(service, PlayerService.class).setAction("start_local_push_alarm"));
        } else if (result instanceof LoginResult && config != null) {
            PreferenceManager.getDefaultSharedPreferences(service).edit().putString("bind_flag", "ok").commit();
            PushBindPrefs.saveBindUserId(service, config.getUserId());
        }
    }

    /** Shows each final task's outcome; stops polling when the server says all are final. */
    private void onTaskStatus(QueryTaskStatusResult result) {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("tasks", "彩铃", NotificationManager.IMPORTANCE_DEFAULT));
        for (QueryTaskStatusResult.TaskItem item : result.getTaskList()) {
            if (item.isStop()) {
                // Each final task is posted under its own notify id, so a later reply with the
                // same id replaces the earlier notification rather than adding another.
                manager.notify(item.getNotifyId(), new Notification.Builder(service, "tasks")
                        .setSmallIcon(android.R.drawable.stat_notify_more).setContentTitle(item.mTaskDesc).build());
            }
        }
        if (result.isStopQuery()) {
            // Polling also ends when cancel_query_business_status or release cancels it; errors
            // never stop it, because onHttpRequestError does nothing.
            alarmManager.cancel(taskPoll);
        }
    }

    @Override
    public void onHttpRequestError(int errorCode, int type, String url) {
    }
}
