/*
 * Despite its name, this task carries incoming packets: PacketListener posts it, and run() hands
 * the packet to PushConnection.dispatchPacket.
 */
package com.obtatec.cloud.gpe.connection;

import xmpp.client.packet.Packet;

class PacketSendTask implements Runnable {
    final Packet packet;
    final PushConnection connection;

    PacketSendTask(PushConnection connection, Packet packet) {
        this.connection = connection;
        this.packet = packet;
    }

    @Override
    public void run() {
        connection.dispatchPacket(packet);
    }

}
