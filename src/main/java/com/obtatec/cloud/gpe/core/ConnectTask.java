/*
 * Makes one connect attempt on the platform scheduler, guarded in turn by the delay deadline, the
 * connector's status and its readiness. When all three allow it, a session from the
 * RequestProvider supplies the timeout, keep-alive and address. A connect call that returns posts
 * the reset task; any exception posts a retry instead.
 */
package com.obtatec.cloud.gpe.core;

import com.obtatec.cloud.gpe.core.platform.AbstractPlatform;
import com.obtatec.cloud.gpe.core.platform.session.ConnectInfo;
import com.obtatec.cloud.gpe.core.platform.session.ConnectSession;
import com.obtatec.cloud.gpe.utils.Logger;

class ConnectTask implements Runnable {

    final ConnectionManager connection;

    ConnectTask(ConnectionManager connection) {
        this.connection = connection;
    }

    @Override
    public void run() {

        AbstractPlatform platform = connection.platform;
        long current = platform.getClock().currentTimeMillis();

        // The reset value of -1 is below any clock reading, so only a pending delay blocks here.
        if (current < connection.deadline) {
            Logger.debug(ConnectionManager.TAG, "Connection is logouted!");
        } else if (connection.connector.getStatus() != ConnectionStatus.NO_CONNECTION) {
            Logger.debug(ConnectionManager.TAG, "Connection is running!");
        } else if (!connection.connector.isReady()) {
            Logger.debug(ConnectionManager.TAG, "Connection is not ready!");
            // This may end the service through the alarm; no retry is posted on this path.
            connection.checkConnection();
        } else {
            try {
                ConnectSession session = connection.requestProvider.getRequest();
                // Timeout and retry interval are set before connectTo and connect, so this attempt
                // uses the session's values.
                connection.connector.setTimeout(session.getTimeout());
                connection.connector.setRetryInterval(session.getKeepAlive());
                ConnectInfo info = session.pick();
                Logger.record(ConnectionManager.TAG, session.getClass().getSimpleName() + ": " + info);
                String host = info.getIp();
                int port = info.getPort();
                connection.connector.connectTo(host, port);
                connection.connector.connect();
                // Reached only when connect did not throw.
                platform.getScheduler().post(connection.resetTask);
            } catch (Exception e) {
                Logger.debug(ConnectionManager.TAG, "Connect Error!", e);
                connection.scheduleRetry();
            }
        }
    }
}
