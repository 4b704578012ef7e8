package com.obtatec.cloud.gpe.core.download;

import com.obtatec.cloud.gpe.core.NetworkMonitor;
import com.obtatec.cloud.gpe.core.ReconnectListener;
import com.obtatec.cloud.gpe.core.platform.AbstractPlatform;
import com.obtatec.cloud.gpe.core.platform.model.OperationData;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Keeps the operations pushed to the device (push messages) until their results have reached the
 * server: each is taken as received at once, and the controller's queue is woken to report it.
 */
public class DownloadMonitor implements NetworkMonitor {

    private final AbstractPlatform platform;
    private final List<OperationData> operations = new ArrayList<OperationData>();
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
        data.setActionId(UUID.randomUUID().toString());
        data.setPackageName(packageName);
        data.setRid(rid);
        data.putData("body", body);
        data.setRespond(platform.getClock().currentTimeMillis());
        synchronized (operations) {
            operations.add(data);
        }
        listener.onReconnect();
    }

    @Override
    public OperationData nextOperation() {
        synchronized (operations) {
            return operations.isEmpty() ? null : operations.get(0);
        }
    }

    @Override
    public void completeOperation(OperationData data) {
        synchronized (operations) {
            operations.remove(data);
        }
    }
}
