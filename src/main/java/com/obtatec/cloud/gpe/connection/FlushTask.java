package com.obtatec.cloud.gpe.connection;

/**
 * Posted by scheduleReconnect and TimeoutTask. It runs the channel's disconnect() on the handler.
 */
class FlushTask implements Runnable {
    final PushConnection connection;

    FlushTask(PushConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        connection.channel.disconnect();
    }
}
