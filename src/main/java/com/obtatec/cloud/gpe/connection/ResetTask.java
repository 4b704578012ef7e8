/*
 * Posted after a normal close: state returns to NO_CONNECTION, then the connect listener is told
 * onConnected.
 */
package com.obtatec.cloud.gpe.connection;

class ResetTask implements Runnable {
    final PushConnection connection;

    ResetTask(PushConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        connection.resetConnection();
        connection.listener.onConnected();
    }
}
