/*
 * Feeds the task queue with operation-result tasks. It reports ready only while the connector is
 * CONNECTED, and each task wraps the monitor's next pending operation.
 */
package com.obtatec.cloud.gpe.core;

import com.obtatec.cloud.gpe.core.platform.model.OperationData;
import com.obtatec.cloud.gpe.core.platform.task.Task;
import com.obtatec.cloud.gpe.core.platform.task.TaskFactory;
import com.obtatec.cloud.gpe.utils.Logger;

class OperationResultTaskFactory implements TaskFactory {

    final ConnectionManager connection;

    OperationResultTaskFactory(ConnectionManager connection) {
        this.connection = connection;
    }

    @Override
    public boolean isReady() {
        return connection.connector.getStatus() == ConnectionStatus.CONNECTED;
    }

    @Override
    public Task createTask() {
        OperationData data = connection.monitor.nextOperation();
        Logger.debug(ConnectionManager.TAG, data + "");
        // A null from the monitor means nothing is pending, and it is passed on as a null task.
        return data == null ? null : new OperationTask(connection, data);
    }

    @Override
    public String toString() {
        return "OperationResultTaskFactory";
    }

}
