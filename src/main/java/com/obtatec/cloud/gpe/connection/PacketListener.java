/*
 * Receives each incoming packet from the XMPP connection, logs it, and posts a PacketSendTask so
 * that PushConnection.dispatchPacket handles it through the handler queue.
 */
package com.obtatec.cloud.gpe.connection;

import xmpp.client.packet.Packet;

import com.obtatec.cloud.gpe.utils.Logger;

class PacketListener implements xmpp.client.PacketListener {
    final PushConnection connection;

    PacketListener(PushConnection connection) {
        this.connection = connection;
    }

    @Override
    public void processPacket(Packet packet) {
        Logger.verbose(PushConnection.TAG, "RECV: " + packet);
        Runnable task = connection.createPacketTask(packet);
        connection.handler.post(task);
    }
}
