/*
 * Single-threaded runner for connection work, with priority posting, cancellable timeouts keyed by
 * id, and wake-up alarms.
 */
package com.obtatec.cloud.gpe.core.platform;

/**
 * Runs the connection's work one task at a time on its own thread.
 */
public interface Handler {

    void post(Runnable task);

    /** Runs the task before the tasks already waiting. */
    void postNow(Runnable task);

    /** Runs the task after timeout ms unless cancel(id) comes first. */
    void postWithTimeout(String id, int timeout, Runnable task);

    /**
     * Cancels the task that postWithTimeout registered under the id.
     */
    void cancel(String id);

    /** Wakes the service at the time (ms since the epoch), even when the device sleeps. */
    void setAlarm(long time);
}
