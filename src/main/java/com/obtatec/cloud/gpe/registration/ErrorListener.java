/*
 * Watches packets while login runs. On error code 402 it clears the stored account and reports
 * SASL authentication failure to the connection. A packet without an error yields code -1, which
 * matches no case and does nothing.
 */
package com.obtatec.cloud.gpe.registration;

import xmpp.client.PacketListener;
import xmpp.client.Connection;
import xmpp.client.packet.Packet;
import xmpp.client.packet.XmppError;

import com.obtatec.cloud.gpe.utils.Logger;

class ErrorListener implements PacketListener {
	final LoginManager manager;
	final Connection client;
	ErrorListener(LoginManager manager, Connection client) {
		this.manager = manager;
		this.client = client;
	}
	@Override
	public void processPacket(Packet data) {
		XmppError errInfo = data.getError();
		int errorCode = -1;
		if (errInfo != null) errorCode = errInfo.getCode();
		
		Logger.debug(LoginManager.TAG, "error code: " + errorCode);
		
		switch (errorCode) {
		case 402:
			// 402: drop the stored account.
			manager.database.clearAccount();
			client.getSaslAuthentication().authenticationFailed(null);
			break;
		}
	}
}
