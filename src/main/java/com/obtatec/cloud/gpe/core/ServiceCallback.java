/*
 * Two calls from the controller to its service: one to quit, and one to be woken at a given time.
 */
package com.obtatec.cloud.gpe.core;

import com.obtatec.cloud.gpe.utils.Logger;

/**
 * The service side of the controller's alarm: wake the service at a time, or let it quit when
 * there is nothing to keep it running. EMPTY only traces.
 */
public interface ServiceCallback {

    /**
     * Each call only logs a trace, so nothing quits or wakes.
     */
    ServiceCallback EMPTY = new ServiceCallback() {
        @Override
        public void onServiceQuit() {
            Logger.trace();
        }

        @Override
        public void onTimerTick(long timestamp) {
            Logger.trace();
        }
    };

    void onServiceQuit();

    /** Wakes the service at the time, in ms since the epoch. */
    void onTimerTick(long timestamp);
}
