/*
 * Queues pushed operations by package and hands them back one at a time. nextOperation gives the
 * next result to send, completeOperation is called for it once it has been sent, and the listener
 * hears when one is ready.
 */
package com.obtatec.cloud.gpe.core;

import com.obtatec.cloud.gpe.core.platform.model.OperationData;

/**
 * Keeps the operations pushed to the device until their results are sent to the server.
 */
public interface NetworkMonitor {

    /** 0 when no operation is running. */
    int getState();

    /** Told when a result is ready to be sent. */
    void setReconnectListener(ReconnectListener listener);

    void addOperation(String packageName, String rid, String body);

    /** The next operation whose result is to be sent, or null. */
    OperationData nextOperation();

    void completeOperation(OperationData data);
}
