/*
 * Brings an XMPP connection to a logged-in state. bootstrap connects, then registers the device to
 * obtain an account if the database holds none. It then logs in with that account, preferring the
 * PLAIN mechanism, and finally attaches a MessageHandler as a connection listener. Registration is
 * a blocking request: a ConnectComponent is sent and the caller waits, up to the library reply
 * timeout, for the reply matching its packet ID. setSdkInfo, setDatabase and setScheduler must be
 * called before bootstrap, since registration, login and handler setup read those fields.
 */
package com.obtatec.cloud.gpe.registration;

import xmpp.client.PacketListener;
import xmpp.client.Connection;
import xmpp.client.packet.Packet;
import xmpp.client.packet.IQ;
import xmpp.client.XmppException;
import xmpp.client.SaslAuthentication;
import xmpp.client.PacketCollector;
import xmpp.client.XmppSettings;
import xmpp.client.packet.XmppError;
import xmpp.client.provider.ProviderManager;
import xmpp.client.filter.PacketIDFilter;

import com.obtatec.cloud.gpe.core.connection.packet.ComponentWrapper;
import com.obtatec.cloud.gpe.core.connection.packet.ConnectComponent;
import com.obtatec.cloud.gpe.core.connection.packet.MessageHandler;
import com.obtatec.cloud.gpe.core.platform.Database;
import com.obtatec.cloud.gpe.core.platform.Scheduler;
import com.obtatec.cloud.gpe.core.platform.Settings;
import com.obtatec.cloud.gpe.core.platform.model.Account;
import com.obtatec.cloud.gpe.utils.Logger;

public class LoginManager {
	/**
	 * ErrorListener also logs under this tag.
	 */
	static final String TAG = LoginManager.class.getSimpleName();
	private Settings sdkInfo;
	/**
	 * Package-visible because ErrorListener clears the account through it.
	 */
	Database database;
	private Scheduler scheduler;

	/**
	 * Stores the account from a ConnectComponent reply. It throws when data is null or is an IQ, which
	 * aborts bootstrap. Any other packet type is ignored.
	 */
	private void handleResponse(Packet data) {
		Logger.trace();
		if (data == null) throw new RuntimeException("No respond account!");
		else if (data instanceof ConnectComponent) {
			ConnectComponent request = (ConnectComponent) data;
			String username = request.getUsername();
			String password = request.getPassword();
			Logger.traceArgs(username);
			Account account = new Account(username, password);
			database.saveAccount(account);
		} else if (data instanceof IQ) {
			XmppError errInfo = data.getError();
			int errorCode = -1;
			if (errInfo != null) errorCode = errInfo.getCode();
			Logger.debug(TAG, "error code: " + errorCode);
			
			throw new RuntimeException("Respond error code: " + errorCode);
		}
	}

	private void connect(Connection client) throws XmppException {
		Logger.trace();
		client.connect();
	}

	private void registerDevice(Connection client) {
		Logger.trace();
		Packet data = this.sendRegisterRequest(client);
		this.handleResponse(data);
	}

	private Packet sendRegisterRequest(Connection client) {
		Logger.trace();
		ConnectComponent request = new ConnectComponent();
		// In GPE mode the client ID is the bare device ID; otherwise the package name is appended
		// after '#', e.g. device abc and package com.x give abc#com.x.
		request.setClientId(sdkInfo.isGpe() ? sdkInfo.getDeviceId() : sdkInfo.getDeviceId() + "#" + sdkInfo.getPackageName());
		ProviderManager iqManager = ProviderManager.getInstance();
		ComponentWrapper callback = new ComponentWrapper(request, true);
		// The provider is registered for the request's name and code only for this exchange, and
		// is removed again after the reply or timeout.
		iqManager.addIQProvider(request.getName(), request.getCode(), callback);
		String tranId = request.getPacketID();
		// The collector is created before sending, so a fast reply carrying this packet ID cannot
		// be missed.
		PacketCollector future = client.createPacketCollector(new PacketIDFilter(tranId));
		client.sendPacket(request);
		// A timeout yields null, which handleResponse turns into an exception.
		Packet data = future.nextResult(XmppSettings.getReplyTimeout());
		// Cancelling stops the collector from gathering further packets once the single reply is
		// taken.
		future.cancel();
		iqManager.removeIQProvider(request.getName(), request.getCode());
		return data;
	}

	private void login(Connection client) throws XmppException {
		Logger.trace();
		// Called on the class, so the preference is not tied to this client instance.
		SaslAuthentication.preferMechanism("PLAIN");
		PacketListener errorListener = this.createErrorListener(client);
		// The error listener is attached only while login runs; the finally block removes it
		// whether login succeeds or throws.
		try {
			client.addPacketListener(errorListener, null);
			Account account = this.database.getAccount();
			String username = account.getUsername();
			String password = account.getPassword();
			Logger.debug(TAG, "login: username = " + username);
			client.login(username, password);
		} finally {
			client.removePacketListener(errorListener);
		}
	}

	private void attachHandler(Connection client) {
		Logger.trace();
		MessageHandler handler = new MessageHandler(sdkInfo, scheduler);
		client.addConnectionListener(handler);
	}
	
	private PacketListener createErrorListener(Connection client) {
		return new ErrorListener(this, client);
	}

	/**
	 * XmppException from connect or login, or a RuntimeException from handleResponse, stops the sequence.
	 * ErrorListener clears the account on 402, so the next bootstrap registers again.
	 */
	public void bootstrap(Connection client) throws XmppException {
		Logger.trace();
		this.connect(client);
		// An account kept from an earlier bootstrap is reused without registering again.
		if (!this.database.hasAccount()) this.registerDevice(client);
		this.login(client);
		this.attachHandler(client);
	}

	public void setSdkInfo(Settings sdkInfo) {
		this.sdkInfo = sdkInfo;
	}

	public void setScheduler(Scheduler scheduler) {
		this.scheduler = scheduler;
	}

	public void setDatabase(Database database) {
		this.database = database;
	}

}
