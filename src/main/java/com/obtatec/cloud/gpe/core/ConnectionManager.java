/*
 * Holds the state for one push connection: the connector, network monitor, request provider, alarm
 * callback and a task queue, with its own handler objects wired into them. Those handlers and
 * tasks read and write its package-private fields (deadline, retryCount, queue), so every flow
 * passes back through this object. setConnector, setMonitor and setRequestProvider must be called
 * before start, because ConnectTask and checkConnection dereference all three.
 */
package com.obtatec.cloud.gpe.core;

import com.obtatec.cloud.gpe.core.platform.AbstractPlatform;
import com.obtatec.cloud.gpe.core.platform.task.StateListener;
import com.obtatec.cloud.gpe.core.platform.task.TaskFactory;
import com.obtatec.cloud.gpe.core.platform.task.TaskQueue;
import com.obtatec.cloud.gpe.utils.Logger;

public class ConnectionManager {

    final static String TAG = ConnectionManager.class.getSimpleName();

    Connector connector;
    NetworkMonitor monitor;
    RequestProvider requestProvider;
    /**
     * Defaults to ServiceCallback.EMPTY so alarm calls never hit null; setAlarm(null) restores it.
     */
    ServiceCallback alarm = ServiceCallback.EMPTY;

    /**
     * Epoch milliseconds before which ConnectTask will not connect; -1 means no delay, and
     * ResetTask restores it.
     */
    long deadline = -1;
    /**
     * ResetTask sets this back to 0 after a connect call returns.
     */
    int retryCount = 0;

    /**
     * Each handler and task keeps a reference to this manager, so they are built once here and
     * handed to collaborators by the setters and the scheduler.
     */
    private ConnectListener connectListener = new ConnectHandler(this);
    private MessageListener messageListener = new MessageDispatcher(this);
    PacketListener packetListener = new PacketDispatcher(this);
    private ReconnectListener reconnectListener = new ReconnectHandler(this);

    Runnable connectTask = new ConnectTask(this);
    Runnable resetTask = new ResetTask(this);
    private Runnable retryTask = new RetryTask(this);

    private TaskFactory taskFactory = new OperationResultTaskFactory(this);
    private StateListener stateListener = new StateChangeHandler(this);

    AbstractPlatform platform;
    TaskQueue queue;

    public ConnectionManager(AbstractPlatform platform) {

        // The constructor fails at once, because every path takes its scheduler and clock from the
        // platform.
        if (platform == null) {
            throw new RuntimeException("AbstractPlatform is null!");
        }

        this.platform = platform;
        // The queue draws operation-result tasks from the factory and reports state changes, which
        // lead to checkConnection.
        queue = new TaskQueue();
        queue.addFactory(taskFactory);
        queue.addStateListener(stateListener);
    }

    private Runnable createSendTask(PushEvent event) {
        return new SendTask(this, event);
    }

    final void scheduleRetry() {
        Logger.traceArgs(String.valueOf(retryCount));
        // The same retryTask instance is posted each time.
        platform.getScheduler().post(retryTask);
    }

    final long getExpiryTime() {
        long current = platform.getClock().currentTimeMillis();
        // ten minutes from now
        return current + 600000;
    }

    /**
     * Lets the service quit only when there is no connection, the monitor state is 0 and the connector
     * is not ready.
     */
    final void checkConnection() {
        // Runs when the connector connects, when the task queue changes state, and when
        // ConnectTask finds the connector not ready.
        if (connector.getStatus() == ConnectionStatus.NO_CONNECTION
                && monitor.getState() == 0 && !connector.isReady()) {
            alarm.onServiceQuit();
        }
    }

    public void start() {

        Logger.trace();

        platform.getScheduler().execute(connectTask);
    }

    public void setConnector(Connector connector) {
        // The connector reports connection events to ConnectHandler and incoming messages to
        // MessageDispatcher.
        this.connector = connector;
        connector.setConnectListener(connectListener);
        connector.setMessageListener(messageListener);
    }

    public void setRequestProvider(RequestProvider provider) {
        this.requestProvider = provider;
    }

    public void send(PushEvent event) {
        Logger.trace();
        Runnable task = createSendTask(event);
        // Each event gets its own SendTask, posted to the platform scheduler.
        platform.getScheduler().post(task);
    }

    public void setMonitor(NetworkMonitor monitor) {
        this.monitor = monitor;
        this.monitor.setReconnectListener(reconnectListener);
    }

    public void setAlarm(ServiceCallback alarm) {
        if (alarm == null) {
            this.alarm = ServiceCallback.EMPTY;
        } else {
            this.alarm = alarm;
        }
    }
}
