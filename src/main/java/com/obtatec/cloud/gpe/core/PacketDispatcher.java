package com.obtatec.cloud.gpe.core;

import a.a.a.a.v;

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
    public void onPacket(v packet) {
        connection.queue.onResponse(packet.f(), packet);
    }
    
}
