/*
 * Posted with each request's timeout; it acts only if the channel captured at send time is still
 * current. It then posts a TimeoutTask that resets the connection, and a replaced channel's
 * timeout is ignored.
 */
package com.obtatec.cloud.gpe.connection;

import xmpp.client.Connection;

class RequestTimeoutTask implements Runnable {
    final String requestId;
    final PushConnection connection;
    final Connection session;

    RequestTimeoutTask(PushConnection connection, Connection session, String requestId) {
        this.connection = connection;
        this.session = session;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        Connection cur = connection.channel;
        if (session == cur) {
            Runnable task = connection.createTimeoutTask(session, requestId);
            connection.handler.post(task);

        }
    }

}
