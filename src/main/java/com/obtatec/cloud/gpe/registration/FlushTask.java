/*
 * Runs the manager's thread checker when posted; it holds the manager only to reach that checker.
 */
package com.obtatec.cloud.gpe.registration;

/**
 * Posted when the queue is idle with no registration left: runs the checker, which lets the
 * connection go when it is no longer needed.
 */
class FlushTask implements Runnable {
	final RegisterManager manager;

	FlushTask(RegisterManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.threadChecker.check();
	}
}
