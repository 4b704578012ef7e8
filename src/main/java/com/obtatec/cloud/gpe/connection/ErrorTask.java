/*
 * Runs from the handler after an error close: connection state is reset first, then the exception
 * is reported to the connect listener.
 */
package com.obtatec.cloud.gpe.connection;

class ErrorTask implements Runnable {
    final PushConnection connection;
    final Exception error;

    ErrorTask(PushConnection connection, Exception error) {
        this.connection = connection;
        this.error = error;
    }

    @Override
    public void run() {
        connection.resetConnection();
        connection.listener.onError(error);
    }
}
