/*
 * Runs on each state change of the task queue and posts the manager's flush task to its handler
 * once the database count is zero.
 */
package com.obtatec.cloud.gpe.registration;

import com.obtatec.cloud.gpe.core.platform.task.StateListener;

class EmptyQueueListener implements StateListener {
	final RegisterManager manager;
	
	EmptyQueueListener(RegisterManager manager) {
		this.manager = manager;
	}

	@Override
	public void onStateChanged() {
		if (manager.database.count() == 0) {
			manager.listener.post(manager.flushTask);
		}
	}
}
