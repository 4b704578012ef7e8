/*
 * Immutable pair of username and password for logging in to the push server.
 */
package com.obtatec.cloud.gpe.core.platform.model;

/**
 * The login account the push server hands out to this device.
 */
public class Account {
    private final String username;
    private final String password;

    /**
     * Neither value is checked; null is stored as given.
     */
    public Account(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Leaves the password out of logs.
     */
    @Override
    public String toString() {
        return "Account: username = " + username;
    }
}
