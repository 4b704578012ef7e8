package com.obtatec.cloud.gpe.core;

import xmpp.client.packet.Packet;

class PacketDispatcher implements PacketListener {
    
    final ConnectionManager connection;
    
    PacketDispatcher(ConnectionManager connection) {
        this.connection = connection;
    }

    @Override
    public boolean onConnect(String host, int port) {
        
        boolean valid = true;
        connection.queue.onError(host, port);
        
        return valid;
    }

    @Override
    public void onPacket(Packet packet) {
        connection.queue.onResponse(packet.getPacketID(), packet);
    }
    
}
