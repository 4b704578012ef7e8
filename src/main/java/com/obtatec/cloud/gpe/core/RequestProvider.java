/*
 * Supplies the ConnectSession from which each connect attempt reads its address, timeout and
 * keep-alive.
 */
package com.obtatec.cloud.gpe.core;

import com.obtatec.cloud.gpe.core.platform.session.ConnectSession;

public interface RequestProvider {

    ConnectSession getRequest();
}
