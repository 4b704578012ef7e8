package com.obtatec.cloud.gpe.connection;

import a.a.a.a.v;

/**
 * Runs dispatchPacket for one received packet on the handler.
 */
class PacketSendTask implements Runnable {
    final v packet;
    final PushConnection connection;

    PacketSendTask(PushConnection connection, v packet) {
        this.connection = connection;
        this.packet = packet;
    }

    @Override
    public void run() {
        connection.dispatchPacket(packet);
    }

}
