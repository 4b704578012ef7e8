/*
 * The identity the SDK runs and logs in with; MessageHandler labels its records with the device id
 * and package name from here.
 */
package com.obtatec.cloud.gpe.core.platform;

/**
 * Who this SDK runs as: the GPE service itself or an app's own SDK, and the names it logs in
 * with.
 */
public interface Settings {

    /** True when running as the system push service (GPE), serving every app. */
    boolean isGpe();

    String getKey();

    String getAccount();

    String getAppKey();

    String getDeviceId();

    String getPackageName();
}
