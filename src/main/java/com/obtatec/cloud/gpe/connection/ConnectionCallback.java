/*
 * Forwards XMPP connection events to PushConnection's handler instead of acting on them directly.
 * A normal close posts the shared resetTask, an error close posts a new ErrorTask carrying the
 * exception, and login is only logged.
 */
package com.obtatec.cloud.gpe.connection;

import xmpp.client.ConnectionListener;

import com.obtatec.cloud.gpe.utils.Logger;

class ConnectionCallback implements ConnectionListener {
    final PushConnection connection;

    ConnectionCallback(PushConnection connection) {
        this.connection = connection;
    }

    @Override
    public void connectionClosed() {
        Logger.debug();
        connection.handler.post(connection.resetTask);
    }

    @Override
    public void connectionClosedOnError(final Exception e) {
        Logger.debug(PushConnection.TAG, "connectionClosedOnError", e);
        Runnable task = connection.createErrorTask(e);
        connection.handler.post(task);
    }

    @Override
    public void loggedIn() {
        Logger.debug();
    }
}
