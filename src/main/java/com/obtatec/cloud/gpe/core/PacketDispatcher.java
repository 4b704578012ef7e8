/*
 * Forwards packet answers and errors to the manager's task queue, keyed by packet ID.
 */
package com.obtatec.cloud.gpe.core;

import xmpp.client.packet.Packet;

class PacketDispatcher implements PacketListener {
    
    final ConnectionManager connection;
    
    PacketDispatcher(ConnectionManager connection) {
        this.connection = connection;
    }

    @Override
    public boolean onError(String packetId, int errorCode) {
        
        connection.queue.onError(packetId, errorCode);
        
        // The error is always reported as handled once the queue has it.
        return true;
    }

    @Override
    public void onPacket(Packet packet) {
        connection.queue.onResponse(packet.getPacketID(), packet);
    }
    
}
