/*
 * Device facts the core reads: the IMEI, the client version, and the sv value with its switch.
 */
package com.obtatec.cloud.gpe.core.platform;

public interface DeviceInfo {

    String getImei();

    int getClientVersion();

    boolean isSvDisabled();

    String getSv();
}
