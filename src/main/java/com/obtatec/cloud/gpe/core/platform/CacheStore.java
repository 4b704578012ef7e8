/*
 * Caches the push server addresses learned from the config service, saved and loaded as
 * ConnectInfo lists whose timestamps let removeAddressesBefore drop stale entries; it also gives
 * the cached account.
 */
package com.obtatec.cloud.gpe.core.platform;

import com.obtatec.cloud.gpe.core.platform.model.Account;
import com.obtatec.cloud.gpe.core.platform.session.ConnectInfo;

import java.util.List;

/**
 * The push server addresses learned from the config service, kept for later connects.
 */
public interface CacheStore {

    /** Drops the addresses learned before the time. */
    void removeAddressesBefore(long time);

    void saveAddresses(List<ConnectInfo> addresses);

    List<ConnectInfo> loadAddresses();

    Account getAccount();
}
