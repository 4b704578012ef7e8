package com.obtatec.appupgrade.common;

/**
 * Replacement of the upgrade SDK's entry point (outside code that can't be had): hands out the one
 * upgrade client of the process.
 */
public class AppUpgrade {

    private static UpgradeClient client;

    public static synchronized UpgradeClient getClient() {
        if (client == null) {
            client = new UpgradeClient();
        }
        return client;
    }
}
