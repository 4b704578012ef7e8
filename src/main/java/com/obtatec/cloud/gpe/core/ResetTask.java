/*
 * Runs after a connect call returns: clears the retry count and the delay deadline, then stops and
 * restarts the task queue.
 */
package com.obtatec.cloud.gpe.core;

class ResetTask implements Runnable {

    final ConnectionManager connection;

    ResetTask(ConnectionManager connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        connection.retryCount = 0;
        connection.deadline = -1;
        connection.queue.stop();
        connection.queue.start();
    }

}
