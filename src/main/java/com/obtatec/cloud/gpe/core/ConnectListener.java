/*
 * Callbacks for a connect outcome: connected, a delay in seconds, or an error; EMPTY only traces
 * them.
 */
package com.obtatec.cloud.gpe.core;

public interface ConnectListener {

    public ConnectListener EMPTY = new EmptyConnectListener();

    void onConnected();

    void onDelay(long seconds);

    void onError(Exception e);
}
