/*
 * Runs the push core's tasks on a single background thread named push, and schedules wake-up
 * alarms that restart the push service. Tasks reach the thread through an android.os.Handler.
 * Timeouts are kept in a map by id, so that a newer timeout or cancel can take back one not yet
 * run. The map is locked because callers may be on other threads.
 */
package com.obtatec.cloud.gpe.impl.android;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;

import com.obtatec.cloud.gpe.core.platform.Handler;
import com.obtatec.cloud.gpe.core.platform.Scheduler;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the push work on one thread of its own; its alarms start the push service with an intent
 * without action (a connect).
 */
public class ServiceHandler implements Handler, Scheduler {

    private final Context context;
    private final ComponentName service;
    private final HandlerThread thread;
    private final android.os.Handler handler;
    /** The timeouts not yet run or cancelled, by id. */
    private final Map<String, Runnable> timeouts = new HashMap<String, Runnable>();

    public ServiceHandler(Context context, ComponentName service) {
        this.context = context;
        this.service = service;
        thread = new HandlerThread("push");
        thread.start();
        handler = new android.os.Handler(thread.getLooper());
    }

    /** Ends the thread once the tasks already posted have run. */
    public void stop() {
        // Delayed tasks not yet due, such as pending timeouts, are dropped, not run.
        thread.quitSafely();
    }

    @Override
    public void post(Runnable task) {
        handler.post(task);
    }

    @Override
    public void postNow(Runnable task) {
        // Runs before every task already queued, but not before the one that is running.
        handler.postAtFrontOfQueue(task);
    }

    @Override
    public void execute(Runnable task) {
        // On the push thread the task runs at once, so its order relative to tasks already queued
        // is not kept.
        if (Looper.myLooper() == thread.getLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    @Override
    public void postWithTimeout(final String id, int timeout, final Runnable task) {
        Runnable timed = new Runnable() {
            @Override
            public void run() {
                synchronized (timeouts) {
                    // A timeout that was replaced or cancelled after it was dequeued finds another
                    // runnable, or none, under its id and returns without running.
                    if (timeouts.get(id) != this) {
                        return;
                    }
                    timeouts.remove(id);
                }
                task.run();
            }
        };
        synchronized (timeouts) {
            // A second timeout with the same id replaces the first, which is taken off the queue.
            Runnable old = timeouts.put(id, timed);
            if (old != null) {
                handler.removeCallbacks(old);
            }
        }
        handler.postDelayed(timed, timeout);
    }

    @Override
    public void cancel(String id) {
        Runnable timed;
        synchronized (timeouts) {
            timed = timeouts.remove(id);
        }
        if (timed != null) {
            handler.removeCallbacks(timed);
        }
    }

    @Override
    public void setAlarm(long time) {
        Intent intent = new Intent().setComponent(service);
        // Request code 0 and the same intent give the same PendingIntent each time, so
        // AlarmManager replaces any earlier alarm instead of adding one: only the latest time is
        // kept.
        PendingIntent operation = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP takes a wall-clock time in milliseconds and wakes the device.
        alarms.set(AlarmManager.RTC_WAKEUP, time, operation);
    }
}
