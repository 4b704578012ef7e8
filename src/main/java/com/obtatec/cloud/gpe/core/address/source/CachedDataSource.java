/*
 * Serves addresses saved earlier in the CacheStore, loaded once at construction. It also provides
 * the static cacheResult, which persists another source's addresses and then prunes entries
 * learned more than thirty days ago.
 */
package com.obtatec.cloud.gpe.core.address.source;

import com.obtatec.cloud.gpe.core.platform.CacheStore;
import com.obtatec.cloud.gpe.core.platform.PlatformConfig;
import com.obtatec.cloud.gpe.core.platform.session.ConnectInfo;
import com.obtatec.cloud.gpe.utils.Logger;

import java.util.List;

public class CachedDataSource extends DataSource {
    private List<ConnectInfo> addresses;
    private CacheStore store;

    public CachedDataSource(CacheStore store) {
        this.store = store;
        ensureBuilt();
    }

    /**
     * Drops the addresses learned more than 30 days ago.
     */
    private static void removeOldAddresses(CacheStore store, PlatformConfig config) {
        Logger.trace();
        // 2592000000 ms is 30 × 24 × 3600 × 1000, so the cutoff is the current config time minus
        // thirty days.
        store.removeAddressesBefore(config.getTime() - 2592000000L);
    }
    
    public static void cacheResult(CacheStore store, PlatformConfig config, DataSource src) {
        Logger.debug(src + "");
        // The addresses are saved before the old ones are dropped.
        store.saveAddresses(src.getAddresses());
        removeOldAddresses(store, config);
    }
    
    @Override
    public ConnectInfo getAddress(int postion) {
        Logger.debug(String.valueOf(postion));
        // A null load from the store counts as empty: the count is 0, and getAddress returns null
        // instead of indexing.
        return null == addresses ? null : addresses.get(postion);
    }

    @Override
    public int getAddressCount() {
        return null == addresses ? 0 : addresses.size();
    }

    @Override
    public List<ConnectInfo> getAddresses() {
        // May return null, unlike the base version, which always builds a list.
        return addresses;
    }

    @Override
    void build() {
        Logger.trace();
        addresses = store.loadAddresses();
    }
}
