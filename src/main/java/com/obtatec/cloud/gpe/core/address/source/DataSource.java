/*
 * Common base for address sources acting as a ConnectSession. Subclasses report a count and
 * per-index addresses and fill their data in build. The base makes sure build runs once through
 * ensureBuilt and picks a uniformly random address. It supplies a default timeout of 30000 and
 * keep-alive of 240000, which subclasses may override.
 */
package com.obtatec.cloud.gpe.core.address.source;

import com.obtatec.cloud.gpe.core.platform.session.ConnectInfo;
import com.obtatec.cloud.gpe.core.platform.session.ConnectSession;
import com.obtatec.cloud.gpe.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public abstract class DataSource implements ConnectSession {
    final String tag = getClass().getSimpleName();
    /**
     * Set only after build returns, so a build that throws is retried on the next ensureBuilt
     * call.
     */
    private boolean built = false;

    public abstract int getAddressCount();
    public abstract ConnectInfo getAddress(int postion);
    abstract void build();

    public List<ConnectInfo> getAddresses() {
        // Builds a new list by index from the subclass accessors.
        final int len = getAddressCount();
        final List<ConnectInfo> addrList = new ArrayList<ConnectInfo>(len);
        for (int i = 0; i < len; i++) {
            ConnectInfo bean = getAddress(i);
            addrList.add(bean);
        }
        return addrList;
    }

    /**
     * Builds the address data once.
     * */
    public void ensureBuilt() {
        Logger.debug("mIsBuilded = " + built);
        if (!built) {
            build();
            built = true;
        }
    }

    @Override
    public ConnectInfo pick() {
        Logger.debug("mIsBuilded = " + built);
        if (!built) {
            // pick needs ensureBuilt to have run first; calling it earlier throws.
            throw new RuntimeException("Not build data!");
        }
        final int len = getAddressCount();
        Logger.log(tag, "count = " + len);
        if (len == 0) {
            return null;
        }
        // Picks an index in [0, len), so a count of 3 yields 0, 1 or 2.
        final int random = new Random().nextInt(len);
        Logger.log(tag, "random = " + random);
        return getAddress(random);
    }

    public boolean hasAddresses() {
        return getAddressCount() != 0;
    }

    @Override
    public String toString() {
        return tag + ":" + getAddressCount();
    }

    @Override
    public int getTimeout() {
        return 30000;
    }
    
    @Override
    public int getKeepAlive() {
        return 240000;
    }
    
    /**
     * Only a source returning true here has its addresses persisted by the selector.
     */
    public boolean isFallbackAllowed() {
        return false;
    }
}
