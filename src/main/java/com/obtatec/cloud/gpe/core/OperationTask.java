/*
 * Queue task that sends one operation's result to the server as an ActionMessage, then marks the
 * operation complete in the monitor once the answer's action id matches. execute returns the
 * packet ID, and PacketDispatcher hands answers and errors to the queue by packet ID. getKey is
 * the action id, and an error stops the whole queue.
 */
package com.obtatec.cloud.gpe.core;

import com.obtatec.cloud.gpe.core.connection.packet.ActionMessage;
import com.obtatec.cloud.gpe.core.connection.packet.Component;
import com.obtatec.cloud.gpe.core.platform.model.OperationData;
import com.obtatec.cloud.gpe.core.platform.task.Task;
import com.obtatec.cloud.gpe.utils.Logger;

class OperationTask extends Task {

    final ConnectionManager connection;
    private OperationData data;

    public OperationTask(ConnectionManager connection, OperationData data) {
        super();
        this.connection = connection;
        // Rejects null data at once, since getKey, execute and onSuccess all read it.
        if (data == null) {
            throw new NullPointerException("OperationData is null!");
        }
        this.data = data;
    }

    private ActionMessage buildRequest(OperationData data) {
        Component component = connection.connector.getComponent(ActionMessage.class);
        ActionMessage request = (ActionMessage) component;
        request.setActionId(data.getActionId());
        request.setActionType(data.getActionType());
        request.setRespond(data.getRespond());
        request.setExtras(data.getExtras());
        request.setErrorCode(data.getErrorCode());
        request.setErrorMsg(data.getErrorMsg());
        return request;
    }

    @Override
    public void onError(int timeout) {
        Logger.debug(ConnectionManager.TAG, "Send operation result onFailed: " + timeout);
        // This stops the whole queue, not just this task; ReconnectHandler or ResetTask start it
        // again.
        connection.queue.stop();
    }

    @Override
    public void onSuccess(Object respond) {
        String actionId = ((ActionMessage) respond).getActionId();
        // An answer for another action throws IllegalArgumentException and leaves the operation
        // incomplete; for example, "a1" sent and "a2" answered.
        if (!data.getActionId().equals(actionId)) {
            throw new IllegalArgumentException("Action id error: current is" + data.getActionId()
                    + ", respond is " + actionId);
        }
        connection.monitor.completeOperation(data);
    }

    @Override
    public Object getKey() {
        return data.getActionId();
    }

    /**
     * Every error is retried later, whatever the pid and code.
     */
    @Override
    public boolean shouldRetry(String pid, int packetType) {
        return true;
    }

    @Override
    public String execute() {
        ActionMessage request = buildRequest(data);
        connection.connector.sendPacket(request, connection.packetListener);
        return request.getPacketID();
    }
}
