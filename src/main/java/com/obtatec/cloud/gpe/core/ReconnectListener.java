/*
 * Callback for a reconnect signal; EMPTY only traces it.
 */
package com.obtatec.cloud.gpe.core;

public interface ReconnectListener {

    public ReconnectListener EMPTY = new EmptyReconnectListener();

    void onReconnect();
}
