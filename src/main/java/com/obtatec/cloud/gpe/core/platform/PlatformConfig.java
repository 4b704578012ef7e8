/*
 * Host settings and hooks that the connect logic consults: whether to use GPE, the account,
 * network state, the whitelist, message decoding, the time, and where server addresses come from,
 * whether built in, fixed, or fetched from the config service.
 */
package com.obtatec.cloud.gpe.core.platform;

import java.util.Map;

/**
 * Where and how the SDK connects, and the environment it checks before connecting.
 */
public interface PlatformConfig {

    boolean usesGpe();

    String getAccount();

    boolean isNetworkAvailable();

    /** Packages whose registration keeps the GPE connection up. */
    String[] getWhiteList();

    /** The body of a received message, as sent. */
    byte[] decode(String body);

    long getTime();

    /** The address list (JSON) at hand without asking the config service, or null. */
    byte[] getDefaultConfig();

    String[] getServerAddresses();

    /** Asks the config service with the params; its JSON answer, or null. */
    byte[] requestConfig(Map<String, String> params);
}
