/*
 * ThreadChecker whose check only logs a trace and enforces nothing.
 */
package com.obtatec.cloud.gpe.registration;

import com.obtatec.cloud.gpe.utils.Logger;

public class DefaultThreadChecker implements ThreadChecker {

	@Override
	public void check() {
		Logger.trace();
	}

}
