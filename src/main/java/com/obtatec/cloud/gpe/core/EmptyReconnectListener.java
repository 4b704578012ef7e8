/*
 * Reconnect listener behind ReconnectListener.EMPTY; it only records a trace.
 */
package com.obtatec.cloud.gpe.core;

import com.obtatec.cloud.gpe.utils.Logger;

public class EmptyReconnectListener implements ReconnectListener {

    @Override
    public void onReconnect() {
        Logger.trace();
    }
}
