/*
 * The three states of the push connection, from none through connecting to connected.
 */
package com.obtatec.cloud.gpe.core;

public enum ConnectionStatus {
    NO_CONNECTION, CONNECTING, CONNECTED
}
