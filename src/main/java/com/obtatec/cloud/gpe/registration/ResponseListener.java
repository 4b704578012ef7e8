/*
 * Routes replies and errors for packets sent by the registration and tag tasks into the manager's
 * TaskQueue by packet ID. onError returns true for every code.
 */
package com.obtatec.cloud.gpe.registration;

import xmpp.client.packet.Packet;

import com.obtatec.cloud.gpe.core.PacketListener;
import com.obtatec.cloud.gpe.utils.Logger;

class ResponseListener implements PacketListener {
	final RegisterManager manager;
	ResponseListener(RegisterManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onPacket(Packet response) {
		manager.taskQueue.onResponse(response.getPacketID(), response);
	}

	@Override
	public boolean onError(String packetId, int errorCode) {
		Logger.traceArgs(packetId + ", " + errorCode);
		manager.taskQueue.onError(packetId, errorCode);
		return true;
	}
}
