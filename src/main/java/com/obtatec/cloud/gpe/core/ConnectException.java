/*
 * A checked exception that wraps the cause of a failed connect.
 */
package com.obtatec.cloud.gpe.core;

/**
 * A connect attempt failed; the cause tells why.
 */
public class ConnectException extends Exception {

    public ConnectException(Exception cause) {
        super(cause);
    }
}
