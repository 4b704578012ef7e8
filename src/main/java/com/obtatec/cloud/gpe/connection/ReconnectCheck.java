/*
 * StartupTask installs this in RegisterManager. On each check, a connection that is not in
 * NO_CONNECTION but is no longer ready, because there is no network or nothing is registered, goes
 * to scheduleReconnect.
 */
package com.obtatec.cloud.gpe.connection;

import com.obtatec.cloud.gpe.core.ConnectionStatus;
import com.obtatec.cloud.gpe.registration.ThreadChecker;
import com.obtatec.cloud.gpe.utils.Logger;

class ReconnectCheck implements ThreadChecker {
    final PushConnection connection;

    ReconnectCheck(PushConnection connection) {
        this.connection = connection;
    }

    @Override
    public void check() {
        Logger.debug();
        if (connection.state != ConnectionStatus.NO_CONNECTION) {
            if (!connection.isReady()) {
                connection.scheduleReconnect();
            }
        }
    }
}
