/*
 * Passes one event on, then calls start on the connection manager.
 */
package com.obtatec.cloud.gpe.core;

/**
 * Hands one event to the connector, then starts a connect attempt, so an event that leaves the
 * connector ready (a registration, a network change, an alarm) brings the connection up.
 */
class SendTask implements Runnable {

    final ConnectionManager connection;
    final PushEvent event;

    SendTask(ConnectionManager connection, PushEvent event) {
        this.connection = connection;
        this.event = event;
    }

    @Override
    public void run() {
        // start runs only after the connector has handled the event, so it sees the state the
        // event left behind.
        connection.connector.onEvent(event);
        connection.start();
    }
}
