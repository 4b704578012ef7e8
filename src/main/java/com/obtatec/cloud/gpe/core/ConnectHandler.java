/*
 * Reacts to connector events on behalf of a ConnectionManager: a successful connect rechecks
 * whether the service may quit, a delay pushes the connect deadline forward and arms the alarm,
 * and any error schedules a retry.
 */
package com.obtatec.cloud.gpe.core;

import com.obtatec.cloud.gpe.core.platform.AbstractPlatform;
import com.obtatec.cloud.gpe.utils.Logger;

class ConnectHandler implements ConnectListener {

    final ConnectionManager connection;

    ConnectHandler(ConnectionManager connection) {
        this.connection = connection;
    }

    @Override
    public void onConnected() {
        Logger.trace();
        connection.checkConnection();
    }

    @Override
    public void onDelay(long seconds) {
        Logger.traceArgs(String.valueOf(seconds));
        AbstractPlatform platform = connection.platform;
        long current = platform.getClock().currentTimeMillis();
        // seconds are turned into milliseconds for the deadline
        connection.deadline = current + seconds * 1000;
        // The alarm gets the absolute deadline, so 30 seconds at clock 1,000,000 gives 1,030,000;
        // ConnectTask will not connect before that time.
        connection.alarm.onTimerTick(connection.deadline);
    }

    @Override
    public void onError(Exception e) {
        connection.scheduleRetry();
    }
}
