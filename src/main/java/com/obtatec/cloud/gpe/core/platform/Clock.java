/*
 * Gives the current time in milliseconds; DownloadMonitor stamps received operations with it.
 */
package com.obtatec.cloud.gpe.core.platform;

public interface Clock {

    long currentTimeMillis();
}
