/*
 * Unregisters one AppRegister row, keyed by package name. A row without a rid is deleted at once
 * and reported as not registered; nothing is sent and an empty packet ID is returned. Otherwise
 * execute persists state 5 and sends an UnregisterComponent with the rid. On success or on error
 * 404, the row is deleted if it is at state 4 or 5, and onUnregistered is called with its rid.
 */
package com.obtatec.cloud.gpe.registration;

import com.obtatec.cloud.gpe.core.connection.packet.UnregisterComponent;
import com.obtatec.cloud.gpe.core.platform.model.AppRegister;
import com.obtatec.cloud.gpe.core.platform.task.Task;
import com.obtatec.cloud.gpe.core.platform.filter.PackageFilter;
import com.obtatec.cloud.gpe.utils.Logger;

class UnregisterTask extends Task {
	final RegisterManager manager;
	private AppRegister registerData;

	public UnregisterTask(RegisterManager manager,
			AppRegister registerData) {
		super();
		this.manager = manager;
		if (registerData == null) throw new NullPointerException("RegisterData is null!");
		this.registerData = registerData;
	}

	private void unregisterNow() {
		String packageName = this.registerData.getPackageName();
		Logger.info(RegisterManager.TAG, "Unregister: " + packageName);
		
		String rid = "-1";
		if (this.registerData != null) {
			int state = this.registerData.getState();
			if (state == 4 || state == 5) {
				manager.database.deleteRegister(this.registerData);
			}
			rid = this.registerData.getRid();
		}
		manager.callback.onUnregistered(packageName, rid);
	}
	
	@Override
	public Object getKey() {
		return this.registerData.getPackageName();
	}

	@Override
	public boolean shouldRetry(String xmlns, int errorCode) {
		// Every code but 404 asks for a retry; 404 is instead finished in onError the same way as
		// a success.
		boolean skipFailures = true;
		switch (errorCode) {
		case 404:
			skipFailures = false;
			break;
		}
		return skipFailures;
	}

	@Override
	public String execute() {
		if (PackageFilter.isEmpty(this.registerData.getRid())) {
			manager.database.deleteRegister(this.registerData);
			manager.callback.onNotRegistered(this.registerData.getPackageName());
			// Empty packet ID: no request goes out for this task.
			return "";
		}
		
		// State 5 is saved before sending, so a row interrupted mid-request still counts as
		// pending unregistration.
		if (this.registerData.getState() != 5) {
			this.registerData.setState(5);
			manager.database.updateRegister(this.registerData);
		}
		UnregisterComponent request = (UnregisterComponent) manager.connection.getComponent(UnregisterComponent.class);
		request.setRid(this.registerData.getRid());
		manager.connection.sendPacket(request, manager.pushListener);
		return request.getPacketID();
	}

	@Override
	public void onSuccess(Object attachment) {
		this.unregisterNow();
	}

	@Override
	public void onError(int errorCode) {
		switch (errorCode) {
		case 404:
			unregisterNow();
			break;
		}
	}

}
