package com.obtatec.cloud.gpe.core;

import xmpp.client.packet.Packet;

/**
 * Receives connect results and incoming packets for packets sent through Connector.sendPacket.
 */
public interface PacketListener {

    boolean onConnect(String host, int port);

    void onPacket(Packet packet);
}
