package com.obtatec.appupgrade.common;

/**
 * Replacement of the upgrade SDK's entry point (outside code that can't be had): hands out the one
 * upgrade client of the process.
 */
public class a_2 {

    private static c client;

    public static synchronized c a() {
        if (client == null) {
            client = new c();
        }
        return client;
    }
}
