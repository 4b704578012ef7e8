/*
 * Chooses the connection session for the platform by trying four address sources in a fixed
 * priority order. The order is the built-in default config, then a config request built from
 * device and account parameters, then the stored address cache, then the configured server address
 * list. The first source with at least one address wins. If that source allows fallback, its
 * addresses are written to the cache store so the cached source can serve them on a later call.
 * When no source has addresses, the result is null.
 */
package com.obtatec.cloud.gpe.core.address;

import com.obtatec.cloud.gpe.core.RequestProvider;
import com.obtatec.cloud.gpe.core.platform.AbstractPlatform;
import com.obtatec.cloud.gpe.core.platform.CacheStore;
import com.obtatec.cloud.gpe.core.platform.PlatformConfig;
import com.obtatec.cloud.gpe.core.platform.session.ConnectSession;
import com.obtatec.cloud.gpe.core.address.source.ArrayDataSource;
import com.obtatec.cloud.gpe.core.address.source.CachedDataSource;
import com.obtatec.cloud.gpe.core.address.source.DataSource;
import com.obtatec.cloud.gpe.core.address.source.DefaultConfigSource;
import com.obtatec.cloud.gpe.core.address.source.ParamsDataSource;
import com.obtatec.cloud.gpe.utils.Logger;

public class DataSourceSelector implements RequestProvider {
    private AbstractPlatform platform;
    
    public DataSourceSelector(AbstractPlatform platform) {
        this.platform = platform;
    }

    /**
     * Maps indexes 0 to 3 to a source; any other index yields null, which getRequest skips.
     */
    private DataSource createSource(int type) {
        Logger.debug(String.valueOf(type));
        DataSource src = null;
        switch(type) {
        case 0:
            src = new DefaultConfigSource(platform.getConfig());
            break;
        case 1:
            src = new ParamsDataSource(platform.getCacheStore(), platform.getDeviceInfo(), platform.getConfig());
            break;
        case 2:
            src = new CachedDataSource(platform.getCacheStore());
            break;
        case 3:
            src = new ArrayDataSource(platform.getConfig());
            break;

        default:
            break;
        }
        return src;
    }

    /**
     * Tries each source in order and returns the first one that has addresses.
     */
    @Override
    public ConnectSession getRequest() {
        Logger.trace();
        CacheStore store = platform.getCacheStore();
        PlatformConfig config = platform.getConfig();
        // The loop index is the priority. For example, if the default config parses to no
        // addresses but the request returns two, index 1 wins, is cached and is returned.
        for (int i = 0;  i < 4; i++) {
            DataSource client = createSource(i);
            if (null == client) {
                continue;
            }
            // Runs the fetch and parse at most once; the cached and array sources already build in
            // their constructors, so for them this call does nothing.
            client.ensureBuilt();
            if (client.hasAddresses()) {
                if (client.isFallbackAllowed()) {
                    CachedDataSource.cacheResult(store, config, client);
                }
                return client;
            }
        }
        return null;
    }

}
