/*
 * When the network monitor signals a reconnect, restarts the manager's task queue so queued work
 * can run again.
 */
package com.obtatec.cloud.gpe.core;

import com.obtatec.cloud.gpe.utils.Logger;

class ReconnectHandler implements ReconnectListener {

    final ConnectionManager connection;

    ReconnectHandler(ConnectionManager connection) {
        this.connection = connection;
    }

    @Override
    public void onReconnect() {
        Logger.trace();
        connection.queue.start();
    }
}
