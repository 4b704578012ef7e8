/*
 * Android service that owns a PlaybackController and hands itself to bound clients through
 * PlayerBinder. It acts as the controller's event listener, turning playback events into local
 * broadcasts and PlayerServiceListener calls. It also watches SD-card eject, airplane mode, phone
 * calls, SMS and APN changes, reacts to audio-focus changes, and re-arms or cancels local push
 * alarms. currentItem is cleared by stop, while lastItem survives so a suspension can replay it.
 * suspendPlayback and resumePlayback share the pendingAction, pauseOnBufferEnd and suspended
 * fields to undo exactly what a suspension did.
 */
package com.iflytek.player;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.iflytek.config.AppConfig;
import com.iflytek.http.protocol.queryconfigs.QueryConfigsResult;
import com.iflytek.ui.MyApplication;
import com.iflytek.ui.helper.LocalPushHelper;
import com.iflytek.utility.ApnObserver;
import com.iflytek.utility.Logger;
import com.iflytek.utility.PhoneNoDisturb;
import com.iflytek.utility.PhoneStateMonitor;
import com.iflytek.utility.PhoneStateReceiver;
import com.iflytek.utility.SmsReceiver;

import java.io.IOException;

/**
 * 播放服务
 */
@TargetApi(5)
public class PlayerService extends Service implements AudioManager.OnAudioFocusChangeListener, PlayerEventListener {
    private PlayerBinder binder = new PlayerBinder();

    private PlaybackController playbackController = null;

    /**
     * Start id from the latest onStart that was not a local-push action; stopService passes it to
     * stopSelf(int), which stops only if no newer start has arrived.
     */
    private int lastStartId = -1;

    /**
     * Set when a suspension happens during a URL request. onBufferEnd then consumes it to pause
     * once, and a stop cancels it.
     */
    private boolean pauseOnBufferEnd = false;

    /**
     * Only read in onUnbind: while false, unbinding in READY state stops the service.
     */
    private boolean keepAlive = false;
    /**
     * Set by suspendByUser; while true, resume and resumePlayback do nothing.
     */
    private boolean suspended = false;

    private RequestTask requestTask;

    private String currentUrl = null;
    private PlayableItem currentItem = null;
    /**
     * Unlike currentItem, this survives stop and clearCurrent; playItem replays it after a
     * suspension, and setCurrentItem closes it when a different item replaces it.
     */
    private PlayableItem lastItem = null;

    private PlayerServiceListener listener;

    /**
     * 0 at start and -1 after a suspension is handled or had nothing to undo. 1 means opening was
     * stopped, so replay lastItem; 2 means playback was paused, so resume; 3 means the suspension
     * came during a URL request. Any positive value waits for resumePlayback.
     */
    private int pendingAction = 0;

    private AudioManager audioManager;

    private PhoneStateMonitor phoneStateMonitor;
    private PhoneStateReceiver phoneReceiver;
    /**
     * Final, so registerReceivers and unregisterReceivers act on the same instance.
     */
    private final SmsReceiver smsReceiver = new SmsReceiver();

    // 本地push
    private LocalPushHelper localPushHelper;

    private ApnObserver apnObserver;

    /**
     * The type Player binder.
     */
    public class PlayerBinder extends Binder {
        /**
         * Gets service.
         *
         * @return the service
         */
        public PlayerService getService() {
            return PlayerService.this;
        }
    }

    /**
     * Called from onCreate and undone by unregisterReceivers in onDestroy. Each receiver added
     * here must be removed there, since unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    private void registerReceivers() {
        // sdcard broadcast
        IntentFilter sdcardFilter = new IntentFilter(Intent.ACTION_MEDIA_EJECT);
        // Media eject intents carry a file: data URI, and a filter without a data scheme would not
        // match them.
        sdcardFilter.addDataScheme("file");
        registerReceiver(sdCardReceiver, sdcardFilter);

        // airplane mode changed broadcast
        IntentFilter airplaneFilter = new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        registerReceiver(airplaneReceiver, airplaneFilter);

        // telephone state changed broadcast
        IntentFilter phoneFilter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // Highest priority places this receiver first when the broadcast is delivered in order.
        phoneFilter.setPriority(Integer.MAX_VALUE);
        phoneReceiver = new PhoneStateReceiver();
        registerReceiver(phoneReceiver, phoneFilter);

        // sms changed broadcast
        IntentFilter smsFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        smsFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(smsReceiver, smsFilter);
    }

    private void unregisterReceivers() {
        unregisterReceiver(sdCardReceiver);
        unregisterReceiver(airplaneReceiver);
        unregisterReceiver(phoneReceiver);

        unregisterReceiver(smsReceiver);
    }


    private void stopService() {
        Logger.error("PlayerService", "停止服务");
        stopSelf(lastStartId);
    }

    /**
     * Drops the references without closing the item; setCurrentItem closes it once another item
     * replaces it.
     */
    private void clearCurrent() {
        currentUrl = null;
        currentItem = null;
    }

    /**
     * Set no disturb.
     *
     * @param noDisturb the no disturb
     */
    public void setNoDisturb(PhoneNoDisturb noDisturb) {
        if (phoneStateMonitor != null) {
            phoneStateMonitor.setNoDisturb(noDisturb);
        }
    }

    /**
     * The interface Player service listener.
     */
    public interface PlayerServiceListener {
        /**
         * On request start.
         */
        void onRequestStart();

        /**
         * On buffering.
         *
         * @param action the action
         */
        void onBuffering(String action);
    }

    /**
     * Cancels and drops the task; requestUrl creates a new one when it next needs one.
     */
    private void releaseRequest() {
        if (requestTask != null) {
            requestTask.cancel();
            requestTask = null;
        }
    }

    /**
     * Reacts only to completion and error, by releasing the request task; its other events are
     * ignored and never reach the broadcasts.
     */
    private PlayerEventListener requestListener = new PlayerEventListener() {
        @Override
        public void onStreamDataEnd() {
        }

        @Override
        public void onRequestStart() {
        }

        @Override
        public void onRequestEnd() {
        }

        @Override
        public void onPlaybackStopped() {
        }

        @Override
        public void onPlaybackStarted() {
        }

        @Override
        public void onPlaybackPrepare() {
        }

        @Override
        public void onPlaybackPaused() {
        }

        @Override
        public void onPlaybackComplete() {
            releaseRequest();
        }

        @Override
        public void onPlayStateChanged() {
        }

        @Override
        public void onError(int errorType, String msg) {
            releaseRequest();
        }

        @Override
        public void onBuffering(int progress) {
        }

        @Override
        public void onBufferEnd() {
        }
    };


    /**
     * Gets state.
     *
     * @return the state
     */
    public PlayState getState() {
        // Depends on playbackController, which onCreate sets, so this is valid only after
        // onCreate.
        return playbackController.getState();
    }

    /**
     * Is active boolean.
     *
     * @return the boolean
     */
    public boolean isActive() {
        return getState() == PlayState.PLAYING || getState() == PlayState.PAUSED;
    }

    /**
     * Gets position.
     *
     * @return the position
     */
    public int getPosition() {
        // Position and duration read as 0 unless the state is PLAYING or PAUSED.
        return isActive() ? playbackController.getPosition() : 0;
    }

    /**
     * Gets duration.
     *
     * @return the duration
     */
    public int getDuration() {
        return isActive() ? playbackController.getDuration() : 0;
    }

    /**
     * Send cancel local push.
     *
     * @param context the context
     */
    public static void sendCancelLocalPush(Context context) {
        // onStart handles this action and returns before recording the start id.
        Intent intent = new Intent(context, PlayerService.class);
        intent.setAction("cancel_local_push_alarm");
        context.startService(intent);
    }

    /**
     * ----------------------------------------------------------------------------
     * 播放系统底层接口实现
     * ----------------------------------------------------------------------------
     */

    private void broadcastError(int type, String desc) {
        // The description extra is left out when desc is null, so receivers must allow for its
        // absence.
        Intent intent = new Intent("com.iflytek.ringdiy.playbackerror");
        intent.putExtra("playerrorcode", type);
        if (desc != null) {
            intent.putExtra("playerrordesc", desc);
        }
        sendLocalBroadcast(intent);
    }

    private final BroadcastReceiver sdCardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.error("tester", "PlayerService SD card action: " + intent.getAction());

            if (intent.getAction().equals(Intent.ACTION_MEDIA_EJECT)) {
                if (listener != null) {
                    // Only seekable items are stopped on eject; since isSeekable defaults to
                    // false, that covers only item classes that override it.
                    listener.onRequestStart();
                }
                Logger.error("PlayerService", "play service SDCard will be removed");
                if (currentItem != null && currentItem.isSeekable()) {
                    stop();
                }
            }
        }
    };

    private final BroadcastReceiver airplaneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
                // A missing setting reads as 0, meaning off. Only switching airplane mode on
                // triggers anything here.
                boolean airplaneModeOn = Settings.System.getInt(context.getContentResolver(),
                        Settings.System.AIRPLANE_MODE_ON, 0) != 0;

                // Broadcast error
                if (airplaneModeOn && listener != null) {
                    // The listener gets the error action string, but no error intent is broadcast
                    // from here.
                    listener.onBuffering("com.iflytek.ringdiy.playbackerror");
                }

                // Pause streaming playback
                if (airplaneModeOn && currentItem != null && currentItem.isStreaming()) {
                    // Only streaming items are paused; other items keep playing in airplane mode.
                    pause();
                }
            }
        }
    };

    private boolean hasAudioFocus = false;
    private boolean pausedByFocus = false;

    private void abandonAudioFocus() {
        // The flag guard makes repeated calls harmless; abandonAudioFocus reaches AudioManager
        // only while hasAudioFocus is true.
        if (hasAudioFocus) {
            audioManager.abandonAudioFocus(this);
            hasAudioFocus = false;
        }
    }

    @Override
    public void onRequestStart() {
        sendLocalBroadcast(new Intent("com.iflytek.ringdiy.requesturl.start"));
    }


    @Override
    public void onRequestEnd() {
        sendLocalBroadcast(new Intent("com.iflytek.ringdiy.requesturl.end"));
    }


    /**
     * Broadcast state.
     *
     * @param action the action
     */
    private void broadcastState(String action) {
        Intent intent = new Intent(action);
        // The listener hears the action before the local broadcast carrying the same action string
        // goes out.
        if (listener != null) {
            listener.onBuffering(action);
        }
        sendLocalBroadcast(intent);
    }

    /**
     * Send local broadcast.
     *
     * @param intent the intent
     */
    public void sendLocalBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Play item.
     *
     * @param item the item
     */
    public void playItem(PlayableItem item) {
        // Order matters: stop ends clearing currentItem, so calling setCurrentItem first would
        // have the new item nulled by that clear. Running stop first, then setCurrentItem (which
        // closes the previous lastItem), then play leaves currentItem pointing at the item being
        // played.
        stop();
        setCurrentItem(item);
        playbackController.play(item);
    }

    /**
     * Gets current item.
     *
     * @return the current item
     */
    public PlayableItem getCurrentItem() {
        return currentItem;
    }

    /**
     * Gets last item.
     *
     * @return the last item
     */
    public PlayableItem getLastItem() {
        return lastItem;
    }

    /**
     * Request url.
     *
     * @param playUrl the play url
     */
    public void requestUrl(String playUrl) {
        // The task is reused when present, and requestListener is attached on every call so a
        // completion or error releases it.
        if (requestTask == null) {
            requestTask = new RequestTask(PlayerService.this);
        }

        requestTask.setListener(requestListener);
        requestTask.start(playUrl, PlayerService.this);
    }

    /**
     * Sets current item.
     *
     * @param item the item
     */
    public void setCurrentItem(PlayableItem item) {
        if (lastItem != null && lastItem != item) {
            // The replaced item is closed, also when stop has already cleared it; a close failure
            // is only logged. lastItem keeps pointing at the new item even after clearCurrent.
            try {
                lastItem.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // If item is the same object as lastItem, the close is skipped, so replaying lastItem
        // keeps it open; the changed broadcast is still sent.
        currentItem = item;
        lastItem = item;
        sendLocalBroadcast(new Intent("com.iflytek.ringdiy.playitem_changed"));
    }

    @Override
    public void onBuffering(int bufferingStatus) {
        Intent bufferIntent = new Intent("com.iflytek.ringdiy.buffering");
        bufferIntent.putExtra("buffervalue", bufferingStatus);
        sendLocalBroadcast(bufferIntent);
    }

    @Override
    public void onBufferEnd() {
        broadcastState("com.iflytek.ringdiy.playstatechanged");
        // The flag is consumed once, so the suspension-time pause happens on the first buffer end
        // only.
        if (pauseOnBufferEnd) {
            pauseOnBufferEnd = false;
            pause();
        }
    }

    @Override
    public void onPlayStateChanged() {
        broadcastState("com.iflytek.ringdiy.playstatechanged");
    }


    @Override
    public void onPlaybackComplete() {
        // Only the URL is cleared on completion; currentItem stays set so clients can still read
        // it.
        currentUrl = null;
        broadcastState("com.iflytek.ringdiy.playbackcomplete");
        // Under the isGN configuration, focus is given up on completion, error, prepare, pause and
        // stop, but not on start.
        if (AppConfig.getInstance(this).isGN()) abandonAudioFocus();
    }

    @Override
    public void onError(int errorType, String msg) {
        // The switch has only a default branch, so every error type is handled the same way; a
        // null msg is replaced by ErrorMessages' text for that type.
        switch (errorType) {
            default:
                broadcastError(errorType, msg == null ? ErrorMessages.getMessage(this, errorType) : msg); // 错误统一处理
                if (AppConfig.getInstance(this).isGN()) abandonAudioFocus();
                break;
        }

    }

    @Override
    public void onPlaybackPrepare() {
        broadcastState("com.iflytek.ringdiy.playbackprepare");
        if (AppConfig.getInstance(this).isGN()) abandonAudioFocus();
    }

    @Override
    public void onPlaybackPaused() {
        broadcastState("com.iflytek.ringdiy.playstatechanged");
        if (AppConfig.getInstance(this).isGN()) abandonAudioFocus();
    }

    @Override
    public void onPlaybackStarted() {
        broadcastState("com.iflytek.ringdiy.playstatechanged");
    }


    @Override
    public void onPlaybackStopped() {
        broadcastState("com.iflytek.ringdiy.playstatechanged");
        // A stop cancels any pause deferred to buffer end.
        pauseOnBufferEnd = false;
        if (AppConfig.getInstance(this).isGN()) abandonAudioFocus();
    }

    @Override
    public void onStreamDataEnd() {
        sendLocalBroadcast(new Intent("com.iflytek.ringdiy.streamdata_end"));
    }

    /**
     * Clear listener.
     */
    public void clearListener() {
        // Called in onDestroy after the controller is released, so no further events reach this
        // service.
        playbackController.setListener(null);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Focus gain resumes only playback that a transient loss paused; resume also does
                // nothing while suspended.
                if (PlayState.PLAYING != getState() && pausedByFocus) {
                    resume();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                if (PlayState.PLAYING == getState()) {
                    // Permanent loss stops playback instead of pausing it, and clears
                    // pausedByFocus so a later gain does not restart it.
                    pausedByFocus = false;
                    stop();
                }
                break;
            // Ducking is treated like a transient loss: playback pauses and is marked for resume
            // on the next gain.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (PlayState.PLAYING == getState()) {
                    pausedByFocus = true;
                    pause();
                }
                break;
        }
    }

    /**
     * ------------------------------------------------------------------
     * service基础生命周期方法
     */

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The controller and its listener are set up before the receivers are registered, because
        // the receivers and getState use it.
        playbackController = new PlaybackController(true);
        playbackController.init(this);
        playbackController.setListener(this);

        // init phone state monitor
        phoneStateMonitor = new PhoneStateMonitor(audioManager);
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            // Failures are logged and the service keeps running without call-state monitoring.
            tm.listen(phoneStateMonitor, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ContentResolver contentResolver = getContentResolver();
        Uri uri = Uri.parse("content://telephony/carriers/preferapn");
        apnObserver = new ApnObserver(PlayerService.this, new Handler());
        contentResolver.registerContentObserver(uri, false, apnObserver);

        registerReceivers();

        // Created eagerly; requestUrl also recreates it after releaseRequest has dropped it.
        requestTask = new RequestTask(PlayerService.this);
        localPushHelper = new LocalPushHelper(this);

        // 闹钟已设置时重新设置闹钟，没有剩余时间则30s后触发
        if (localPushHelper.isAlarmSet()) {
            // With interval 600 s and an alarm started 200000 ms ago, the delay is 600000 - 200000
            // = 400000 ms. After 700000 ms it would be -100000, so the 30000 ms fallback applies;
            // without config the delay stays 0 and also falls back.
            long alarmstart = localPushHelper.getAlarmStartTime();
            if (alarmstart > 0) {
                long delay = 0;
                QueryConfigsResult queryConfigsResult;
                if (alarmstart != 0 && (queryConfigsResult = MyApplication.getInstance().getQueryConfigsResult()) != null && queryConfigsResult.mLocalPushConfig != null && queryConfigsResult.mLocalPushConfig.interval > 0) {
                    // 剩余延迟 = 配置间隔 - 距闹钟开启已过去的时间
                    long spend = System.currentTimeMillis() - alarmstart;
                    delay = queryConfigsResult.mLocalPushConfig.interval * 1000 - spend;
                }
                if (delay > 0) {
                    localPushHelper.setAlarm(delay);
                } else {
                    localPushHelper.setAlarm(30 * 1000L);
                }
            }
        }

    }


    @Override
    public void onDestroy() {
        // Teardown releases the controller, detaches the listener, stops call-state listening with
        // LISTEN_NONE, then unregisters the observer and receivers before calling super.
        if (AppConfig.getInstance(this).isGN()) abandonAudioFocus();

        // Only logs; playback is stopped by the release below.
        if (getState() == PlayState.PLAYING || getState() == PlayState.OPENING) {
            Logger.info("somusic", "stop service when is playing");
        }

        playbackController.release();
        clearListener();

        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            tm.listen(phoneStateMonitor, PhoneStateListener.LISTEN_NONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getContentResolver().unregisterContentObserver(apnObserver);

        unregisterReceivers();
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        if (null != intent) {
            // Local-push actions return early, so their start ids are never kept and lastStartId
            // can lag behind the newest start.
            if ("start_local_push_alarm".equals(intent
                    .getAction())) {
                startLocalPush();
                return;
            } else if ("cancel_local_push_alarm".equals(intent
                    .getAction())) {
                cancelLocalPush();
                return;
            }
        }

        lastStartId = startId;
    }

    @Override
    public void onRebind(Intent intent) {
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Stops only when idle in READY state and keepAlive is off. Returning true asks the system
        // to call onRebind for later binds.
        if (getState() == PlayState.READY) {
            if (!keepAlive) {
                stopService();
            }
        }
        return true;
    }


    /**
     * ----------------------------------------------------------------------
     * 对外接口方法
     * ----------------------------------------------------------------------
     */

    /**
     * Suspend by user.
     */
    public void suspendByUser() {
        // The flag is set before suspending, so resume() is already blocked while suspendPlayback
        // runs.
        suspended = true;
        suspendPlayback();
    }

    /**
     * Resume by user.
     */
    public void resumeByUser() {
        suspended = false;
        resumePlayback();
    }

    /**
     * Pause boolean.
     *
     * @return the boolean
     */
    public boolean pause() {
        boolean result = playbackController.pause();
        // stopForeground(false) leaves the notification showing, while resume passes true and
        // removes it.
        stopForeground(false);
        return result;
    }

    /**
     * Resume boolean.
     *
     * @return the boolean
     */
    public boolean resume() {
        boolean result = false;
        // While suspended this returns false without touching the controller.
        if (!suspended) {
            result = playbackController.resume();
            stopForeground(true);
        }
        return result;
    }

    /**
     * Suspend playback.
     */
    public void suspendPlayback() {
        // A positive value means an earlier suspension is still waiting, so nested suspends are
        // ignored until resumePlayback resets it to -1.
        if (pendingAction > 0) {
            return;
        }

        pendingAction = -1;

        // Suspending mid-request defers the pause to onBufferEnd and records 3. OPENING or PREPARE
        // is stopped and recorded as 1, PLAYING is paused and recorded as 2, and other states stay
        // -1 with nothing to undo.
        if (playbackController.isRequesting()) {
            pendingAction = 3;
            pauseOnBufferEnd = true;
        } else {
            PlayState state = getState();
            switch (state) {
                case OPENING:
                case PREPARE:
                    // stop clears currentItem but keeps lastItem, which resumePlayback replays for
                    // case 1.
                    stop();
                    pendingAction = 1;
                    break;
                case PLAYING:
                    pendingAction = 2;
                    // Calls the controller directly, so unlike pause() the foreground state is
                    // left as it is.
                    playbackController.pause();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Resume playback.
     */
    public void resumePlayback() {
        if (suspended || pendingAction <= 0) {
            return;
        }

        switch (pendingAction) {
            case 1:
                playItem(lastItem);
                break;
            case 2:
                playbackController.resume();
                break;
            case 3:
                // While the request is still running, this returns early and pendingAction stays
                // 3, so a later call can try again.
                if (playbackController.isRequesting()) {
                    return;
                }

                // If the flag is still set, buffering never ended and no pause happened, so the
                // deferred pause is only cancelled; otherwise the pause did happen and playback
                // resumes.
                if (pauseOnBufferEnd) {
                    pauseOnBufferEnd = false;
                } else {
                    playbackController.resume();
                }
                break;
        }

        pendingAction = -1;
    }

    /**
     * Stop.
     */
    public void stop() {
        // The controller stops before clearCurrent, so listeners see the stop while currentItem
        // still names the stopped item.
        currentUrl = null;
        playbackController.stop();
        stopForeground(false);
        clearCurrent();
    }

    private void startLocalPush() {

        if (localPushHelper == null) {
            localPushHelper = new LocalPushHelper(this);
        }
        QueryConfigsResult queryConfigsResult = MyApplication.getInstance().getQueryConfigsResult();
        // An alarm is set only when the config enables it with a positive interval, but apply runs
        // either way.
        if (queryConfigsResult != null && queryConfigsResult.mLocalPushConfig != null && queryConfigsResult.mLocalPushConfig.isalarm && queryConfigsResult.mLocalPushConfig.interval > 0) {
            localPushHelper.setAlarm(queryConfigsResult.mLocalPushConfig.interval * 1000L);
        }
        localPushHelper.apply();
    }

    private void cancelLocalPush() {

        if (localPushHelper == null) {
            localPushHelper = new LocalPushHelper(this);
        }
        // cancel then apply, matching the order startLocalPush uses when setting an alarm.
        localPushHelper.cancel();
        localPushHelper.apply();
    }

}
