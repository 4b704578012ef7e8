package com.obtatec.cloud.gpe.registration;

import a.a.a.d_2;

import com.obtatec.cloud.gpe.utils.Logger;

/**
 * Both connection events set the next alarm interval ms from now, for example now + 240000 by
 * default.
 */
class HeartbeatCallback implements d_2 {
	final HeartbeatManager manager;
	HeartbeatCallback(HeartbeatManager manager) {
		this.manager = manager;
	}

	@Override
	public void a() {
		scheduleNext();
	}

	@Override
	public void b() {
		scheduleNext();
	}
	
	private void scheduleNext() {
		long now = System.currentTimeMillis();
		Logger.traceTime(now);
		long next = now + manager.interval;
		// Needs a listener; HeartbeatManager.start checks that one is set.
		manager.listener.setAlarm(next);
	}
}
