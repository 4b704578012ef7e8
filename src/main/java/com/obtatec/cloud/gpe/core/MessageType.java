/*
 * The two kinds of server message.
 */
package com.obtatec.cloud.gpe.core;

/**
 * A notification goes to its app; a push carries an operation for the monitor.
 */
public enum MessageType {
    notification, push
}
