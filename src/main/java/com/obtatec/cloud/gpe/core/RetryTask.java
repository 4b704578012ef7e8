/*
 * Counts each retry on the shared ConnectionManager and chooses between connecting at once and a
 * timed wake-up.
 */
package com.obtatec.cloud.gpe.core;

import com.obtatec.cloud.gpe.utils.Logger;

/**
 * After a failed or lost connection: the first retry connects once the tasks already posted (such as
 * the reset of a closed channel) have run, later ones wake the service at the expiry time. A
 * successful connect resets the count (ResetTask).
 */
class RetryTask implements Runnable {

    final ConnectionManager connection;

    RetryTask(ConnectionManager connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        connection.retryCount++;
        Logger.debug(ConnectionManager.TAG, "retry " + connection.retryCount);
        // The count is raised first, so the first run sees 1 and posts connectTask behind the
        // tasks already queued. The second and later runs hand the expiry time to the alarm
        // instead of connecting.
        if (connection.retryCount == 1) {
            connection.platform.getScheduler().post(connection.connectTask);
        } else {
            connection.alarm.onTimerTick(connection.getExpiryTime());
        }
    }
}
