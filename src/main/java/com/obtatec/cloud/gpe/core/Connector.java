/*
 * Transport driven by the connection manager, which sets listeners first, then timeout and retry
 * interval, the target address, and finally calls connect, which may throw ConnectException.
 * Packets go out with a PacketListener for their answer, and getComponent returns a packet
 * component of the requested type.
 */
package com.obtatec.cloud.gpe.core;

import xmpp.client.packet.Packet;
import xmpp.client.TrafficListener;
import com.obtatec.cloud.gpe.core.connection.packet.Component;

public interface Connector extends EventListener {

    void setConnectListener(ConnectListener listener);
    
    void setMessageListener(MessageListener listener);

    void setRetryInterval(int interval);

    void setTimeout(int timeout);

    void connectTo(String host, int port);

    void connect()  throws ConnectException;

    boolean isReady();

    ConnectionStatus getStatus();

    void sendPacket(Packet packet, PacketListener listener);
    
    void addStateListener(TrafficListener listener);
    
    void removeStateListener(TrafficListener listener);
    
    Component getComponent(Class<? extends Component> type);
    
}
