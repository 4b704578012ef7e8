package com.obtatec.cloud.gpe.registration;

import a.a.a.b_2;
import a.a.a.j;
import a.a.a.a.v;

import com.obtatec.cloud.gpe.utils.Logger;

/**
 * Any error code other than 402 is only logged.
 */
class ErrorListener implements b_2 {
	final LoginManager manager;
	final j client;
	ErrorListener(LoginManager manager, j client) {
		this.manager = manager;
		this.client = client;
	}
	@Override
	public void a(v data) {
		a.a.a.a.f errInfo = data.i();
		// -1 stands for a packet that carries no error info.
		int errorCode = -1;
		if (errInfo != null) errorCode = errInfo.a();
		
		Logger.debug(LoginManager.TAG, "error code: " + errorCode);
		
		switch (errorCode) {
		case 402:
			// 402: drop the stored account.
			manager.database.clearAccount();
			client.p().c(null);
			break;
		}
	}
}
