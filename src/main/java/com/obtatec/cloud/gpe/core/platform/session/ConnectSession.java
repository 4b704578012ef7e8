/*
 * The parameters of one connect attempt: the address to try, plus the timeout and the heartbeat
 * interval in milliseconds.
 */
package com.obtatec.cloud.gpe.core.platform.session;

/**
 * What one connect attempt uses: an address, the request timeout and the keep-alive (heartbeat)
 * interval, both in milliseconds.
 */
public interface ConnectSession {

    ConnectInfo pick();

    int getTimeout();

    int getKeepAlive();
}
