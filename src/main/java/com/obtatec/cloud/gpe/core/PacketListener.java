package com.obtatec.cloud.gpe.core;

import xmpp.client.packet.Packet;

/**
 * Receives the error codes and the answers for packets sent through Connector.sendPacket.
 */
public interface PacketListener {

    boolean onError(String packetId, int errorCode);

    void onPacket(Packet packet);
}
