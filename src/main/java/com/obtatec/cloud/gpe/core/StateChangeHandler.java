/*
 * On each task-queue state change, rechecks whether the service may quit; ConnectionManager
 * installs it on the queue.
 */
package com.obtatec.cloud.gpe.core;

import com.obtatec.cloud.gpe.core.platform.task.StateListener;
import com.obtatec.cloud.gpe.utils.Logger;

class StateChangeHandler implements StateListener {

    final ConnectionManager connection;

    StateChangeHandler(ConnectionManager connection) {
        this.connection = connection;
    }

    @Override
    public void onStateChanged() {
        Logger.trace();
        connection.checkConnection();
    }
}
