package com.obtatec.cloud.gpe.connection;

import xmpp.client.Connection;

/**
 * Resets the connection and reports a timeout error that names the request id. Exceptions from the
 * isConnected() check or the post are swallowed, so the reset always happens.
 */
class TimeoutTask implements Runnable {
    final String requestId;
    final PushConnection connection;
    final Connection session;

    TimeoutTask(PushConnection connection, Connection session, String requestId) {
        this.connection = connection;
        this.session = session;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        try {
            if (session.isConnected()) {
                connection.handler.postNow(connection.flushTask);
            }
        } catch (Exception e) {}
        connection.resetConnection();
        RuntimeException e = new RuntimeException("Connection time out! " + requestId);
        connection.listener.onError(e);
    }
}
