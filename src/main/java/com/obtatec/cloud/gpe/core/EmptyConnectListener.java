/*
 * No-op ConnectListener behind ConnectListener.EMPTY; each callback only writes a trace entry and
 * ignores its arguments.
 */
package com.obtatec.cloud.gpe.core;

import com.obtatec.cloud.gpe.utils.Logger;

public class EmptyConnectListener implements ConnectListener {

    @Override
    public void onConnected() {
        Logger.trace();
    }

    @Override
    public void onDelay(long seconds) {
        Logger.trace();
    }

    @Override
    public void onError(Exception e) {
        Logger.trace();
    }

}
