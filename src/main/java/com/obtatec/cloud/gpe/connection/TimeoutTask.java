package com.obtatec.cloud.gpe.connection;

import a.a.a.j;

/**
 * Resets the connection and reports a timeout error that names the request id. Exceptions from the
 * c() check or the post are swallowed, so the reset always happens.
 */
class TimeoutTask implements Runnable {
    final String requestId;
    final PushConnection connection;
    final j session;

    TimeoutTask(PushConnection connection, j session, String requestId) {
        this.connection = connection;
        this.session = session;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        try {
            if (session.c()) {
                connection.handler.postNow(connection.flushTask);
            }
        } catch (Exception e) {}
        connection.resetConnection();
        RuntimeException e = new RuntimeException("Connection time out! " + requestId);
        connection.listener.onError(e);
    }
}
