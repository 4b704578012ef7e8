/*
 * Requests address configuration from PlatformConfig with a parameter map of device and account
 * details, and the JSON base parses the reply. Among the shown sources it alone allows its result
 * to be cached.
 */
package com.obtatec.cloud.gpe.core.address.source;

import com.obtatec.cloud.gpe.core.platform.CacheStore;
import com.obtatec.cloud.gpe.core.platform.DeviceInfo;
import com.obtatec.cloud.gpe.core.platform.PlatformConfig;

import java.util.HashMap;
import java.util.Map;

public class ParamsDataSource extends AbstractJsonSource {
    private Map<String, String> params;
    
    public ParamsDataSource(CacheStore store, DeviceInfo deviceInfo, PlatformConfig config) {
        super(config);
        params = new HashMap<String, String>();
        params.put("imei", deviceInfo.getImei());
        // configVer is always sent as an empty value.
        params.put("configVer", "");
        params.put("username", store.getAccount().getUsername());
        params.put("clientVer", String.valueOf(deviceInfo.getClientVersion()));
        params.put("pa", String.valueOf(1));
        // The sv key is present only when the device does not report it as disabled.
        if (!deviceInfo.isSvDisabled()) {
            params.put("sv", String.valueOf(deviceInfo.getSv()));
        }
    }

    @Override
    byte[] fetchBytes() {
        return config.requestConfig(params);
    }

    @Override
    public boolean isFallbackAllowed() {
        return true;
    }
}
