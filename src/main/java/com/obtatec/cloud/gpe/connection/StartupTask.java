/*
 * Posted once connect() reaches CONNECTED. It purges week-old records, starts heartbeats at
 * heartbeatInterval and installs ReconnectCheck, then calls registrationManager.disconnect() if
 * the white list passes and stop() otherwise.
 */
package com.obtatec.cloud.gpe.connection;

class StartupTask implements Runnable {
    final PushConnection connection;

    StartupTask(PushConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        connection.logState();
        connection.purgeOldRecords();
        connection.connectManager.setInterval(connection.heartbeatInterval);
        connection.connectManager.start();
        connection.registrationManager.setThreadChecker(connection.reconnectCheck);
        if (connection.isWhiteListRegistered()) {
            connection.registrationManager.disconnect();
        } else {
            connection.registrationManager.stop();
        }
    }
}
