package com.obtatec.cloud.gpe.core;

import a.a.a.a.v;
import a.a.a.d_2;
import com.obtatec.cloud.gpe.core.connection.packet.Component;

/**
 * ConnectTask calls setTimeout and setRetryInterval, then connectTo(host, port), then connect().
 * connect() may throw ConnectException.
 */
public interface Connector extends EventListener {

    void setConnectListener(ConnectListener listener);
    
    void setMessageListener(MessageListener listener);

    void setRetryInterval(int interval);

    void setTimeout(int timeout);

    void connectTo(String host, int port);

    void connect()  throws ConnectException;

    boolean isReady();

    ConnectionStatus getStatus();

    void sendPacket(v packet, PacketListener listener);
    
    void addStateListener(d_2 listener);
    
    void removeStateListener(d_2 listener);
    
    Component getComponent(Class<? extends Component> type);
    
}
