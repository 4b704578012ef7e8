/*
 * Supplies the task queue with registration work only while the connector is CONNECTED. It scans
 * the stored registrations in the order the database returns them and builds one task, for the
 * first row in a pending state.
 */
package com.obtatec.cloud.gpe.registration;

import com.obtatec.cloud.gpe.core.ConnectionStatus;
import com.obtatec.cloud.gpe.core.platform.model.AppRegister;
import com.obtatec.cloud.gpe.core.platform.task.Task;
import com.obtatec.cloud.gpe.core.platform.task.TaskFactory;
import com.obtatec.cloud.gpe.utils.Logger;

import java.util.List;

class RegisterTaskFactory implements TaskFactory {
	final RegisterManager manager;
	RegisterTaskFactory(RegisterManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean isReady() {
		return manager.connection.getStatus() == ConnectionStatus.CONNECTED;
	}

	@Override
	public Task createTask() {
		List<AppRegister> registerList = manager.database.getRegisters();
		Logger.debug(RegisterManager.TAG, "size: " + registerList.size());
		// Stays null when no row is pending, e.g. when every row is at state 3, which the queue
		// receives as the result.
		Task task = null;
		for (AppRegister registerData : registerList) {
			int state = registerData.getState();
			// 1, 2: register pending; 4, 5: unregister pending.
			if (state == 1 || state == 2) {
				task = new RegisterTask(manager, registerData);
				break;
			} else if (state == 4 || state == 5) {
				task = new UnregisterTask(manager, registerData);
				break;
			}
		}
		return task;
	}
	
	@Override
	public String toString() {
		return "RegisterTaskFactory";
	}


}
