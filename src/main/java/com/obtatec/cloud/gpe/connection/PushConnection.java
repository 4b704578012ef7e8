/*
 * Manages one XMPP push connection and routes its traffic. connect() checks readiness, builds an
 * XmppConnection from the host, port and settings, logs in through LoginManager and posts
 * StartupTask, which starts the heartbeat and registration managers. Incoming packets and close
 * events are posted to the platform Handler as tasks and end in dispatchPacket or resetConnection.
 * sendPacket records a listener for each packet ID and posts a request timeout, which a reply
 * carrying the same ID cancels. state moves from NO_CONNECTION to CONNECTING to CONNECTED, and
 * back to NO_CONNECTION on a reset or a failed connect.
 */
package com.obtatec.cloud.gpe.connection;

import xmpp.client.TrafficListener;
import xmpp.client.XmppSettings;
import xmpp.client.ConnectionListener;
import xmpp.client.packet.Packet;
import xmpp.client.packet.IQ;
import xmpp.client.Connection;
import xmpp.client.packet.XmppError;
import xmpp.client.ConnectionConfiguration;
import xmpp.client.XmppConnection;

import com.obtatec.cloud.gpe.core.ConnectException;
import com.obtatec.cloud.gpe.core.ConnectListener;
import com.obtatec.cloud.gpe.core.ConnectionStatus;
import com.obtatec.cloud.gpe.core.Connector;
import com.obtatec.cloud.gpe.core.Message;
import com.obtatec.cloud.gpe.core.MessageListener;
import com.obtatec.cloud.gpe.core.MessageType;
import com.obtatec.cloud.gpe.core.PushEvent;
import com.obtatec.cloud.gpe.core.connection.packet.Component;
import com.obtatec.cloud.gpe.core.connection.packet.HeartbeatAck;
import com.obtatec.cloud.gpe.core.platform.AbstractPlatform;
import com.obtatec.cloud.gpe.core.platform.PlatformConfig;
import com.obtatec.cloud.gpe.core.platform.Handler;
import com.obtatec.cloud.gpe.core.platform.Callback;
import com.obtatec.cloud.gpe.core.platform.Settings;
import com.obtatec.cloud.gpe.core.platform.Database;
import com.obtatec.cloud.gpe.core.platform.model.AppRegister;
import com.obtatec.cloud.gpe.core.platform.model.DbidRecord;
import com.obtatec.cloud.gpe.core.platform.filter.PackageFilter;
import com.obtatec.cloud.gpe.registration.HeartbeatManager;
import com.obtatec.cloud.gpe.registration.LoginManager;
import com.obtatec.cloud.gpe.registration.RegisterManager;
import com.obtatec.cloud.gpe.registration.ThreadChecker;
import com.obtatec.cloud.gpe.utils.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.net.SocketFactory;

public class PushConnection implements Connector {
    static final String TAG = PushConnection.class.getSimpleName();
    private String host;
    private int port;
    private int timeout;
    private LoginManager connector;
    // 心跳间隔
    int heartbeatInterval;
    /**
     * Read by ReconnectCheck and the tasks as well as by this class; connect() requires
     * NO_CONNECTION and sendPacket requires CONNECTED.
     */
    volatile ConnectionStatus state;
    private SocketFactory socketFactory;
    /**
     * Replaced on each connect(); RequestTimeoutTask compares the channel it captured against this
     * field, so timeouts from an older channel are dropped.
     */
    Connection channel;
    HeartbeatManager connectManager;
    RegisterManager registrationManager;
    private PlatformConfig config;
    Handler handler;
    private Callback registry;
    private Database store;
    private Settings settings;
    private PacketFactory packetFactory;
    ConnectListener listener = ConnectListener.EMPTY;
    private MessageListener policy = MessageListener.EMPTY;
    /**
     * Reply listeners keyed by packet ID. An entry is removed when a matching Component arrives or
     * when a non-403 IQ error names it; reusing an ID replaces the earlier listener.
     */
    private final Map<String, com.obtatec.cloud.gpe.core.PacketListener> pendingRequests = new HashMap<String, com.obtatec.cloud.gpe.core.PacketListener>();
    private xmpp.client.PacketListener receiveListener = new PacketListener(this);
    private ConnectionListener connectionListener = new ConnectionCallback(this);

    // 注册事件触发，检查是否要重连
    ThreadChecker reconnectCheck = new ReconnectCheck(this);
    Runnable resetTask = new ResetTask(this);
    Runnable flushTask = new FlushTask(this);
    private Runnable startupTask = new StartupTask(this);

    public PushConnection(AbstractPlatform factory) {
        // Default request timeout, which is also the lowest value setTimeout accepts.
        timeout = 5000;
        state = ConnectionStatus.NO_CONNECTION;
        store = factory.getStore();
        settings = factory.getSettings();
        handler = factory.getHandler();
        config = factory.getConfig();
        registry = factory.getRegistry();
        // Building the factory registers every component provider with ProviderManager, before any
        // connection exists.
        packetFactory = new PacketFactory(config.usesGpe());
        connector = new LoginManager();
        connector.setDatabase(store);
        connector.setSdkInfo(settings);
        connector.setScheduler(factory.getScheduler());
        connectManager = new HeartbeatManager(this);
        connectManager.setListener(handler);
        connectManager.setScheduler(factory.getScheduler());
        registrationManager = new RegisterManager(this);
        registrationManager.setDatabase(store);
        registrationManager.setSdkInfo(settings);
        registrationManager.setListener(handler);
        registrationManager.setCallback(registry);
    }

    Runnable createPacketTask(Packet packet) {
        return new PacketSendTask(this, packet);
    }

    Runnable createTimeoutTask(Connection session, String requestId) {
        return new TimeoutTask(this, session, requestId);
    }

    Runnable createErrorTask(Exception error) {
        return new ErrorTask(this, error);
    }

    private Runnable createRequestTimeoutTask(String requestId) {
        return new RequestTimeoutTask(this, channel, requestId);
    }

    private void saveNotification(xmpp.client.packet.Message notification) {
        String dbid = notification.getDbid();
        // A dbid that is already stored is logged and not delivered again. A new dbid is stored
        // before the message reaches the listener, so a repeat of it is caught the next time.
        try {
            if (store.containsDbid(dbid)) {
                Logger.notice(TAG, "Dbid is exist! " + dbid);
            } else {
                addRegistration(dbid);
                Message m = buildNotification(notification);
                policy.onMessage(m);
            }
        } finally {
            // The finally block acknowledges every notification, whether it was a duplicate or the
            // listener threw, by sending the same message back with dbid "success", type normal
            // and no body.
            notification.setDbid("success");
            notification.setType(xmpp.client.packet.MessageType.normal);
            notification.setBody(null);
            channel.sendPacket(notification);
        }
    }

    private void handleError(IQ pi) {
        XmppError error = pi.getError();
        if (error != null) {
            int code = error.getCode();
            Logger.debug(TAG, "error code: " + code);
            // Error code 403 is handled as a connection-level failure: a TimeoutTask resets the
            // connection and reports an error. Any other code goes to the listener waiting on that
            // packet ID, if there is one.
            if (code == 403) {
                Runnable task = createTimeoutTask(channel, pi.getPacketID());
                handler.post(task);
            } else {
                String requestId = pi.getPacketID();
                com.obtatec.cloud.gpe.core.PacketListener listener = pendingRequests.remove(requestId);
                if (listener != null) {
                    listener.onError(requestId, code);
                }
            }
        }
    }

    private void handleHeartbeatAck(HeartbeatAck ack) {
        long timestamp = ack.getTimestamp();
        listener.onDelay(timestamp);
        scheduleReconnect();
    }

    private void handleResponse(Component componennt) {
        String requestId = componennt.getPacketID();
        com.obtatec.cloud.gpe.core.PacketListener behavior = pendingRequests.remove(requestId);
        if (behavior == null) {
            // Only a HeartbeatAck is acted on when no listener is waiting; any other component
            // without a listener is dropped.
            if (componennt instanceof HeartbeatAck) {
                handleHeartbeatAck((HeartbeatAck) componennt);
            }
        } else {
            behavior.onPacket(componennt);
        }
    }

    private Message buildNotification(xmpp.client.packet.Message in) {
        Message msg = new Message();
        msg.setPid(in.getPacketID());
        final String rid = in.getRid();
        msg.setRid(rid);
        MessageType type = null;
        // The type stays null for any other value of in.getType().
        switch (in.getType()) {
            case notification:
                type = MessageType.notification;
                break;
            case push:
                type = MessageType.push;
                break;
        }
        msg.setType(type);
        // The package comes from the stored registration for the rid. An empty rid or an unknown
        // rid falls back to in.getPackageName().
        AppRegister register = PackageFilter.isEmpty(rid) ? null : store.findByRid(rid);
        String packageName = register == null ? in.getPackageName() : register.getPackageName();
        msg.setPackageName(packageName);
        // The body passes through config.decode and is then turned into text with the platform
        // default charset.
        byte[] body = config.decode(in.getBody());
        msg.setBody(new String(body));
        return msg;
    }

    void dispatchPacket(Packet packet) {
        final String packetId = packet.getPacketID();
        Logger.info(packet.getClass().getName() + ": " + packetId);
        // Cancels work posted under this packet ID, which is the key sendPacket gives
        // postWithTimeout for the request timeout, so an arriving reply stops its timeout.
        handler.cancel(packetId);
        // Component is tested before IQ, so a Component that is also an IQ goes to handleResponse;
        // all other packet types are ignored.
        if (packet instanceof Component) {
            handleResponse((Component) packet);
        } else if (packet instanceof IQ) {
            handleError((IQ) packet);
        } else if (packet instanceof xmpp.client.packet.Message) {
            saveNotification((xmpp.client.packet.Message) packet);
        }
    }

    private void handleCommand(PushEvent command) {
        switch (command.getType()) {
            case CONNECT:
                connectManager.onConnected();
                break;
            case REGISTERATION: {
                String packageName = (String) command.getParam("packagename");
                registrationManager.register(packageName);
                break;
            }
            case UNREGISTERATION: {
                String packageName = (String) command.getParam("packagename");
                registrationManager.unregister(packageName);
                break;
            }
            case SET_TAGS: {
                String packageName = (String) command.getParam("packagename");
                String[] tags = (String[]) command.getParam("tags");
                registrationManager.registerWithTags(packageName, tags);
                break;
            }
            case DEL_TAGS: {
                String packageName = (String) command.getParam("packagename");
                String[] tags = (String[]) command.getParam("tags");
                registrationManager.unregisterWithTags(packageName, tags);
                break;
            }
            // A connectivity change needs no action here; onEvent still checks the white list
            // again afterwards.
            case CONNECTIVITY_CHANGE:
                break;
            default:
                Logger.warn(TAG, "ERROR TYPE!");
        }
    }

    private boolean isRegistered(String dbid) {
        AppRegister register = store.getRegister(dbid);
        Logger.debug(TAG, "isRegistrationState: " + register);
        if (register != null) {
            int state = register.getState();
            // Only states 1, 2 and 3 count as registered; a missing record or any other state does
            // not.
            if (state == 1 || state == 2 || state == 3) {
                return true;
            }
        }
        return false;
    }

    private void addRegistration(String dbid) {
        DbidRecord r = new DbidRecord(dbid, config.getTime());
        store.add(r);
    }

    final void logState() {
        Logger.warn(settings.getAppKey() + "-" + host + "-" + port + "-" + settings.getDeviceId() + "-" + state);
    }

    /**
     * In gpe mode the options also get settings.getKey(). Otherwise settings.getAccount() is
     * passed to setServiceName() after config.getAccount(). Both branches pass 511L.
     */
    private ConnectionConfiguration createConnectionOptions() {
        ConnectionConfiguration options = new ConnectionConfiguration(host, port);
        options.setSaslAuthenticationEnabled(true);
        options.setSendPresence(false);
        options.setDebuggerEnabled(false);
        // The options are built only here, in connect(), so a custom factory applies only if
        // setSocketFactory was called before connect().
        options.setSocketFactory(socketFactory);
        options.setServiceName(config.getAccount());
        boolean gpe = settings.isGpe();
        if (gpe) {
            options.setKey(settings.getKey());
            options.setAbility(511L);
        } else {
            options.setServiceName(settings.getAccount());
            options.setAbility(511L);
        }
        return options;
    }

    private boolean isNetworkConnected() {
        boolean networkAvailable = config.isNetworkAvailable();
        Logger.debug(TAG, "isNetworkConnected: " + networkAvailable);
        return networkAvailable;
    }

    private boolean hasRegistrations() {
        int size = store.count();
        Logger.debug(TAG, "Rid count: " + size);
        return size != 0;
    }

    private boolean isGlobalOpen() {
        boolean open = store.isGlobalOpen();
        Logger.debug(TAG, "isGlobalOpen: " + open);
        return open;
    }

    private boolean isGpeEnabled() {
        boolean gpe = settings.isGpe();
        Logger.debug(TAG, "isGpe: " + gpe);
        return gpe;
    }

    final boolean isWhiteListRegistered() {
        if (isGpeEnabled()) {
            final String[] whiteList = config.getWhiteList();
            for (String rispector : whiteList) {
                if (isRegistered(rispector)) {
                    return true;
                }
            }
            Logger.debug(TAG, "All of white list are not registed. " + Arrays.toString(whiteList));
            // When none of the white-listed dbids is registered, the global-open flag decides;
            // non-gpe mode always passes.
            return isGlobalOpen();
        }
        return true;
    }

    /**
     * Called from connect, ReconnectCheck and heartbeat acks. When the channel exists and isConnected() is
     * true, only a flush is posted; otherwise state is reset and onConnected is reported.
     */
    final void scheduleReconnect() {
        Logger.debug();
        if (channel != null && channel.isConnected()) {
            handler.postNow(flushTask);
        } else {
            // resetConnection sets NO_CONNECTION before onConnected is reported, because connect()
            // rejects any other state.
            resetConnection();
            listener.onConnected();
        }
    }

    final void resetConnection() {
        Logger.debug();
        // Stops the heartbeat and restarts registration handling; ErrorTask, ResetTask,
        // TimeoutTask and scheduleReconnect all reset through here.
        state = ConnectionStatus.NO_CONNECTION;
        connectManager.stop();
        registrationManager.start();
    }

    final void purgeOldRecords() {
        // Seven days in milliseconds is 1000 * 60 * 60 * 24 * 7 = 604800000, so records older than
        // one week before now are removed.
        final long time = System.currentTimeMillis() - 1000L * 60 * 60 * 24 * 7;
        store.removeOlderThan(time);
    }

    @Override
    public Component getComponent(Class<? extends Component> packet) {
        return packetFactory.createPacket(packet);
    }

    @Override
    public void connect() throws ConnectException {
        // Only one connect per reset: any state other than NO_CONNECTION throws, so callers must
        // wait for resetConnection.
        if (state != ConnectionStatus.NO_CONNECTION) {
            throw new RuntimeException("Connection is running!");
        }
        // Not being ready throws nothing; scheduleReconnect then either flushes a live channel or
        // resets and reports onConnected.
        if (!isReady()) {
            Logger.info("can't connect!");
            scheduleReconnect();
            return;
        }
        if (PackageFilter.isEmpty(host)) {
            throw new RuntimeException("Ip is not initialized.");
        }
        state = ConnectionStatus.CONNECTING;
        logState();
        ConnectionConfiguration options = createConnectionOptions();
        channel = new XmppConnection(options);
        // The packet listener is attached before bootstrap, so packets received during login are
        // dispatched. The connection listener is added only after bootstrap returns, so a failure
        // during login surfaces as the caught exception rather than as an error task.
        channel.addPacketListener(receiveListener, null);
        try {
            connector.bootstrap(channel);
            channel.addConnectionListener(connectionListener);
            state = ConnectionStatus.CONNECTED;
            handler.post(startupTask);
        } catch (Exception e) {
            // A failed login puts state back to NO_CONNECTION so that connect() can be tried
            // again; the unused channel stays in the field.
            state = ConnectionStatus.NO_CONNECTION;
            throw new ConnectException(e);
        }
    }

    @Override
    public void connectTo(String host, int port) {
        Logger.info(host + ":" + port);
        this.host = host;
        this.port = port;
    }

    @Override
    public void setTimeout(int seconds) {
        // Values below 5000 are raised to 5000, so 3000 gives 5000 and 8000 stays 8000. The result
        // serves both as the request timeout and as the library reply timeout.
        timeout = Math.max(seconds, 5000);
        Logger.info(String.valueOf(seconds));
        XmppSettings.setReplyTimeout(timeout);
    }

    @Override
    public void sendPacket(Packet packet, com.obtatec.cloud.gpe.core.PacketListener behavior) {
        // Requests are refused in every state except CONNECTED, CONNECTING included.
        if (state != ConnectionStatus.CONNECTED) {
            throw new RuntimeException("Can't send packet: " + packet + ", CurrentState = " + state);
        }
        final String requestId = packet.getPacketID();
        // The listener is stored before the packet is sent, so even a fast reply finds it; the
        // timeout task captures the channel that is current at this point.
        pendingRequests.put(requestId, behavior);
        channel.sendPacket(packet);
        Runnable task = createRequestTimeoutTask(requestId);
        handler.postWithTimeout(requestId, timeout, task);
    }

    @Override
    public void addStateListener(TrafficListener l) {
        // Traffic listeners attach to the current channel only. With no channel nothing happens,
        // and a channel built by a later connect() starts without them.
        if (channel != null) {
            channel.addTrafficListener(l);
        }
    }

    @Override
    public void setConnectListener(ConnectListener l) {
        // null becomes the EMPTY listener, so code calling listener never needs a null check.
        if (l == null) {
            listener = ConnectListener.EMPTY;
        } else {
            listener = l;
        }
    }

    @Override
    public void setMessageListener(MessageListener l) {
        if (l == null) {
            policy = MessageListener.EMPTY;
        } else {
            policy = l;
        }
    }

    @Override
    public void onEvent(PushEvent event) {
        Logger.debug();
        if (event != null) {
            handleCommand(event);
            // After each event the white list is checked again, and failing it stops registration
            // handling.
            if (!isWhiteListRegistered()) {
                registrationManager.stop();
            }
        }
    }

    public void setSocketFactory(SocketFactory factory) {
        this.socketFactory = factory;
    }
    
    @Override
    public ConnectionStatus getStatus() {
        return state;
    }

    @Override
    public void setRetryInterval(int millis) {
        // 连接心跳间隔
        Logger.info(String.valueOf(millis));
        // StartupTask reads this after each successful connect, so a change applies from the next
        // connect.
        heartbeatInterval = millis;
    }

    @Override
    public void removeStateListener(TrafficListener l) {
        if (channel != null) {
            channel.removeTrafficListener(l);
        }
    }

    // 检查网络是否连接，以及是否有注册
    @Override
    public boolean isReady() {
        // gpe mode also accepts an open global flag in place of stored registrations; both modes
        // need the network.
        boolean gpe = isGpeEnabled();
        if (gpe) {
            return isNetworkConnected() && (hasRegistrations() || isGlobalOpen());
        } else {
            return isNetworkConnected() && hasRegistrations();
        }
    }

}
