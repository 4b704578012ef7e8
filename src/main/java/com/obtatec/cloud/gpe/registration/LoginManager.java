package com.obtatec.cloud.gpe.registration;

import a.a.a.b_2;
import a.a.a.j;
import a.a.a.a.v;
import a.a.a.a.x;
import a.a.a.ag;
import a.a.a.e_2;
import a.a.a.f_2;
import a.a.a.t;

import com.obtatec.cloud.gpe.core.connection.packet.ComponentWrapper;
import com.obtatec.cloud.gpe.core.connection.packet.ConnectComponent;
import com.obtatec.cloud.gpe.core.connection.packet.MessageHandler;
import com.obtatec.cloud.gpe.core.platform.Database;
import com.obtatec.cloud.gpe.core.platform.Scheduler;
import com.obtatec.cloud.gpe.core.platform.Settings;
import com.obtatec.cloud.gpe.core.platform.model.Account;
import com.obtatec.cloud.gpe.utils.Logger;

/**
 * Brings a client online in a fixed order: connect, obtain an account if none is stored, log in
 * with it, then attach the message handler.
 */
public class LoginManager {
	static final String TAG = LoginManager.class.getSimpleName();
	private Settings sdkInfo;
	Database database;
	private Scheduler scheduler;

	/**
	 * Stores the account from a ConnectComponent reply. It throws when data is null or is an x, which
	 * aborts bootstrap. Any other packet type is ignored.
	 */
	private void handleResponse(v data) {
		Logger.trace();
		if (data == null) throw new RuntimeException("No respond account!");
		else if (data instanceof ConnectComponent) {
			ConnectComponent request = (ConnectComponent) data;
			String username = request.getUsername();
			String password = request.getPassword();
			Logger.traceArgs(username);
			Account account = new Account(username, password);
			database.saveAccount(account);
		} else if (data instanceof x) {
			a.a.a.a.f errInfo = data.i();
			int errorCode = -1;
			if (errInfo != null) errorCode = errInfo.a();
			Logger.debug(TAG, "error code: " + errorCode);
			
			throw new RuntimeException("Respond error code: " + errorCode);
		}
	}

	private void connect(j client) throws ag {
		Logger.trace();
		client.j();
	}

	private void registerDevice(j client) {
		Logger.trace();
		v data = this.sendRegisterRequest(client);
		this.handleResponse(data);
	}

	private v sendRegisterRequest(j client) {
		Logger.trace();
		ConnectComponent request = new ConnectComponent();
		// Example: device "123" with package "com.foo" gives "123#com.foo" when not in service
		// mode. In service mode the client id is just "123".
		request.setClientId(sdkInfo.isGpe() ? sdkInfo.getDeviceId() : sdkInfo.getDeviceId() + "#" + sdkInfo.getPackageName());
		a.a.a.f.c iqManager = a.a.a.f.c.a();
		ComponentWrapper callback = new ComponentWrapper(request, true);
		iqManager.a(request.getName(), request.getCode(), callback);
		String tranId = request.f();
		f_2 future = client.a(new a.a.a.b.c(tranId));
		client.a(request);
		v data = future.a(t.b());
		future.a();
		iqManager.b(request.getName(), request.getCode());
		return data;
	}

	private void login(j client) throws ag {
		Logger.trace();
		e_2.a("PLAIN");
		b_2 errorListener = this.createErrorListener(client);
		// The finally step runs even when login throws.
		try {
			client.a(errorListener, null);
			// bootstrap registers the device first whenever hasAccount is false.
			Account account = this.database.getAccount();
			String username = account.getUsername();
			String password = account.getPassword();
			Logger.debug(TAG, "login: username = " + username);
			client.a(username, password);
		} finally {
			client.a(errorListener);
		}
	}

	private void attachHandler(j client) {
		Logger.trace();
		MessageHandler handler = new MessageHandler(sdkInfo, scheduler);
		client.a(handler);
	}
	
	private b_2 createErrorListener(j client) {
		ErrorListener listener = new ErrorListener(this, client);
		return listener;
	}

	/**
	 * ag from connect or login, or a RuntimeException from handleResponse, stops the sequence.
	 * ErrorListener clears the account on 402, so the next bootstrap registers again.
	 */
	public void bootstrap(j client) throws ag {
		Logger.trace();
		this.connect(client);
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
