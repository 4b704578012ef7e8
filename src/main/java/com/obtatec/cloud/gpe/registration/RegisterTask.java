/*
 * Performs one registration round trip for a single AppRegister row, keyed by package name.
 * execute moves the row to state 2, persists it, and sends a RegisterComponent with the package
 * name and the stored rid. Replies are routed to the manager's ResponseListener. On success, the
 * reply's package and rid are checked against the row; the rid is then saved, state 2 becomes 3,
 * and the callback is told. Error 405 deletes the row and reports a refusal.
 */
package com.obtatec.cloud.gpe.registration;

import com.obtatec.cloud.gpe.core.connection.packet.RegisterComponent;
import com.obtatec.cloud.gpe.core.platform.model.AppRegister;
import com.obtatec.cloud.gpe.core.platform.task.Task;
import com.obtatec.cloud.gpe.core.platform.filter.PackageFilter;
import com.obtatec.cloud.gpe.utils.Logger;

class RegisterTask extends Task {
	final RegisterManager manager;
	private AppRegister registerData;

	public RegisterTask(RegisterManager manager, AppRegister registerData) {
		super();
		this.manager = manager;
		if (registerData == null) throw new NullPointerException("RegisterData is null!");
		this.registerData = registerData;
	}

	@Override
	public Object getKey() {
		return this.registerData.getPackageName();
	}

	@Override
	public boolean shouldRetry(String packageName, int errorCode) {
		// Every error code except 405 asks for a retry.
		return errorCode != 405;
	}

	@Override
	public String execute() {
		// State 2 is persisted before sending; the factory treats 2 like 1, so a row interrupted
		// mid-request is still picked up.
		if (this.registerData.getState() != 2) {
			this.registerData.setState(2);
			manager.database.updateRegister(this.registerData);
		}
		RegisterComponent request = (RegisterComponent) manager.connection.getComponent(RegisterComponent.class);
		request.setPackageName(this.registerData.getPackageName());
		request.setRid(this.registerData.getRid());
		manager.connection.sendPacket(request, manager.pushListener);
		return request.getPacketID();
	}

	@Override
	public void onSuccess(Object attachment) {
		RegisterComponent request = (RegisterComponent) attachment;
		String packageName = request.getPackageName();
		String rid = request.getRid();
		Logger.info(RegisterManager.TAG, "Register: " + packageName + ", " + rid);
		// A reply missing either field, or naming another package, throws instead of updating the
		// row.
		if (PackageFilter.isEmpty(packageName) || PackageFilter.isEmpty(rid)) {
			throw new IllegalArgumentException("Respond data is error: packagename = " 
					+ packageName + ", rid = " + rid);
		} else if (!packageName.equals(this.registerData.getPackageName())) {
			throw new IllegalArgumentException("Respond data is error: current packagename is " 
					+ this.registerData.getPackageName()	+ ", respond packagename is " + packageName);
		}
		
		int state = this.registerData.getState();
		// Any state other than 2 is kept as it is, while the rid is still stored.
		if (state == 2) state = 3;
		
		this.registerData.setRid(rid);
		this.registerData.setState(state);
		manager.database.updateRegister(this.registerData);
		manager.callback.onRegistered(packageName, rid);
	}

	@Override
	public void onError(int errorCode) {
		switch (errorCode) {
		case 405:
			manager.callback.onRegisterRefused(this.registerData.getPackageName());
			manager.database.deleteRegister(this.registerData);
			break;
		default:
			break;
		}
	}

}
