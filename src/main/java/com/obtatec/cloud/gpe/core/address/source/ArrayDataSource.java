/*
 * Turns each configured server address string into one ConnectInfo. The array is built eagerly in
 * the constructor, so it exists before any lookup and the selector's later ensureBuilt call does
 * nothing.
 */
package com.obtatec.cloud.gpe.core.address.source;

import com.obtatec.cloud.gpe.core.platform.PlatformConfig;
import com.obtatec.cloud.gpe.core.platform.session.ConnectInfo;

public class ArrayDataSource extends DataSource {
    private ConnectInfo[] addresses;
    private PlatformConfig config;

    public ArrayDataSource(PlatformConfig config) {
        this.config = config;
        ensureBuilt();
    }

    @Override
    public ConnectInfo getAddress(int postion) {
        return addresses[postion];
    }

    @Override
    public int getAddressCount() {
        return addresses.length;
    }

    @Override
    void build() {
        String[] ips = config.getServerAddresses();
        int len = ips.length;
        addresses = new ConnectInfo[len];

        for (int i = 0; i < len; i++) {
            addresses[i] = new ConnectInfo(ips[i]);
        }
    }
}
