/*
 * Traffic hook for HeartbeatManager: each sent or received packet moves the handler's alarm to the
 * current time plus the manager's interval. With the 240000 ms default, the alarm keeps sliding
 * forward while traffic flows.
 */
package com.obtatec.cloud.gpe.registration;

import xmpp.client.TrafficListener;

import com.obtatec.cloud.gpe.utils.Logger;

class HeartbeatCallback implements TrafficListener {
	final HeartbeatManager manager;
	HeartbeatCallback(HeartbeatManager manager) {
		this.manager = manager;
	}

	@Override
	public void packetSent() {
		scheduleNext();
	}

	@Override
	public void packetReceived() {
		scheduleNext();
	}
	
	private void scheduleNext() {
		long now = System.currentTimeMillis();
		Logger.traceTime(now);
		long next = now + manager.interval;
		manager.listener.setAlarm(next);
	}
}
