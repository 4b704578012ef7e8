package com.obtatec.cloud.gpe.connection;

import a.a.a.b_2;
import a.a.a.a.v;

import com.obtatec.cloud.gpe.utils.Logger;

/**
 * Never handles a packet inline. Each one is wrapped in a task and posted to the connection's
 * handler.
 */
class PacketListener implements b_2 {
    final PushConnection connection;

    PacketListener(PushConnection connection) {
        this.connection = connection;
    }

    @Override
    public void a(v packet) {
        Logger.verbose(PushConnection.TAG, "RECV: " + packet);
        Runnable task = connection.createPacketTask(packet);
        connection.handler.post(task);
    }
}
