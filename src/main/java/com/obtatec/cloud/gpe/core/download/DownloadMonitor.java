/*
 * Stores each pushed operation so that it survives a restart of the service, and hands the
 * operations out one at a time. addOperation files each under a fresh random action id, with the
 * body as data1 and the clock time as its receipt time, then calls the reconnect listener to wake
 * the reporting queue. nextOperation returns the first entry still in the received state, and
 * completeOperation deletes it once its result has reached the server.
 */
package com.obtatec.cloud.gpe.core.download;

import com.obtatec.cloud.gpe.core.NetworkMonitor;
import com.obtatec.cloud.gpe.core.ReconnectListener;
import com.obtatec.cloud.gpe.core.platform.AbstractPlatform;
import com.obtatec.cloud.gpe.core.platform.model.OperationData;

import java.util.List;
import java.util.UUID;

/**
 * Keeps the operations pushed to the device (push messages) in the store until their results have
 * reached the server, so a restart of the service keeps them: each is taken as received at once,
 * and the controller's queue is woken to report it.
 */
public class DownloadMonitor implements NetworkMonitor {

    /** The state of an operation received, its result not yet sent. */
    private static final int STATE_RECEIVED = 1;

    private final AbstractPlatform platform;
    /**
     * Never null: setReconnectListener replaces null with EMPTY, so addOperation can call the
     * listener without a check.
     */
    private ReconnectListener listener = ReconnectListener.EMPTY;
    /** The extra of download intents that carries the download id. */
    private String downloadIdKey;

    public DownloadMonitor(AbstractPlatform platform) {
        this.platform = platform;
    }

    public void setDownloadIdKey(String key) {
        downloadIdKey = key;
    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void setReconnectListener(ReconnectListener listener) {
        this.listener = listener == null ? ReconnectListener.EMPTY : listener;
    }

    @Override
    public void addOperation(String packageName, String rid, String body) {
        OperationData data = new OperationData();
        // A new random UUID on each call, so the same body pushed twice becomes two separate
        // operations.
        data.setActionId(UUID.randomUUID().toString());
        data.setPackageName(packageName);
        data.setRid(rid);
        data.putData("data1", body);
        data.setRespond(platform.getClock().currentTimeMillis());
        data.setState(STATE_RECEIVED);
        platform.getStore().addOperation(data);
        // Called only after the store holds the operation, so a queue that is woken here can find
        // it.
        listener.onReconnect();
    }

    @Override
    public OperationData nextOperation() {
        // A limit of 1 is enough because only the first match is used. The method returns null
        // when none is left, so callers must check.
        List<OperationData> operations = platform.getStore().findOperations(new int[]{STATE_RECEIVED}, 1);
        return operations.isEmpty() ? null : operations.get(0);
    }

    @Override
    public void completeOperation(OperationData data) {
        platform.getStore().deleteOperation(data);
    }
}
