/*
 * Keeps a connection alive. start registers a HeartbeatCallback as a traffic listener on the
 * connector and sends a HeartbeatAck component at once. From then on, each packet in either
 * direction re-arms the handler alarm interval milliseconds ahead. setListener and setScheduler
 * must be called before start, which throws otherwise. The callback reads the listener and
 * interval fields directly, so they stay package-visible.
 */
package com.obtatec.cloud.gpe.registration;

import xmpp.client.TrafficListener;

import com.obtatec.cloud.gpe.core.ConnectionStatus;
import com.obtatec.cloud.gpe.core.Connector;
import com.obtatec.cloud.gpe.core.connection.packet.Component;
import com.obtatec.cloud.gpe.core.connection.packet.HeartbeatAck;
import com.obtatec.cloud.gpe.core.platform.Handler;
import com.obtatec.cloud.gpe.core.platform.Scheduler;
import com.obtatec.cloud.gpe.utils.Logger;

public class HeartbeatManager {
	private static final String TAG = HeartbeatManager.class.getSimpleName();
	Handler listener;
	private Scheduler scheduler;
	/**
	 * Default 240000 ms (4 minutes); setInterval(10000) would store 30000.
	 */
	int interval = 4 * 60 * 1000;
	private TrafficListener heartbeatCallback = new HeartbeatCallback(this);
	private Connector connection;
	
	public HeartbeatManager(Connector connection) {
		if (connection == null)
			throw new NullPointerException("connection is null.");
		this.connection = connection;
	}
	
	private void sendHeartbeat() {
		Logger.verbose(TAG, "SEND KeepHeartBeat");
		Component heartbeat = connection.getComponent(HeartbeatAck.class);
		connection.sendPacket(heartbeat, null);
	}

	public void start() {
		Logger.trace();
		if (listener == null)
			throw new NullPointerException("ThreadHolder is null.");
		if (scheduler == null)
			throw new NullPointerException("Function is null.");
		
		// Removing first keeps repeated starts from stacking the same callback on the connector.
		this.connection.removeStateListener(heartbeatCallback);
		this.connection.addStateListener(heartbeatCallback);
		sendHeartbeat();
	}

	public void setInterval(int interval) {
		this.interval = Math.max(interval, 30 * 1000);//At least 30s.
	}

	public void setListener(Handler listener) {
		this.listener = listener;
	}

	public void setScheduler(Scheduler scheduler) {
		this.scheduler = scheduler;
	}

	public void onConnected() {
		Logger.trace();
		// Sends only when the connector reports CONNECTED; otherwise the call does nothing.
		if (this.connection.getStatus() == ConnectionStatus.CONNECTED)
			sendHeartbeat();
	}

	public void stop() {
		Logger.trace();
		if (connection != null) this.connection.removeStateListener(heartbeatCallback);
	}
}
