/*
 * Reads addresses from the default configuration bytes held by PlatformConfig, parsed by the JSON
 * base like a fetched response.
 */
package com.obtatec.cloud.gpe.core.address.source;

import com.obtatec.cloud.gpe.core.platform.PlatformConfig;

public class DefaultConfigSource extends AbstractJsonSource {
    public DefaultConfigSource(PlatformConfig config) {
        super(config);
    }

    @Override
    byte[] fetchBytes() {
        return config.getDefaultConfig();
    }
}
