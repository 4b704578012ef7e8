package com.obtatec.cloud.gpe.core;

import a.a.a.a.v;

/**
 * Receives connect results and incoming packets for packets sent through Connector.sendPacket.
 */
public interface PacketListener {

    boolean onConnect(String host, int port);

    void onPacket(v packet);
}
