/*
 * The persistent store behind the SDK, reached through AbstractPlatform.getStore(). It holds the
 * account, each package's registration and tags, delivered dbids with their receipt times, the
 * pushed operations awaiting results, and the user's push switches. Registrations can be looked up
 * by package name or by rid.
 */
package com.obtatec.cloud.gpe.core.platform;

import com.obtatec.cloud.gpe.core.platform.model.Account;
import com.obtatec.cloud.gpe.core.platform.model.AppRegister;
import com.obtatec.cloud.gpe.core.platform.model.AppTag;
import com.obtatec.cloud.gpe.core.platform.model.DbidRecord;
import com.obtatec.cloud.gpe.core.platform.model.OperationData;
import com.obtatec.cloud.gpe.core.platform.model.PushState;

import java.util.List;

/**
 * The SDK's store: the account, registrations by package, their tags, the dbids already
 * delivered, the pushed operations whose results are not yet sent, and the user's push switches.
 */
public interface Database {

    /** The number of registered packages. */
    int count();

    Account getAccount();

    void saveAccount(Account account);

    boolean hasAccount();

    void clearAccount();

    /** The registration of the package, or null. */
    AppRegister getRegister(String packageName);

    AppRegister findByRid(String rid);

    List<AppRegister> getRegisters();

    void addRegister(AppRegister register);

    void updateRegister(AppRegister register);

    void deleteRegister(AppRegister register);

    List<AppTag> getTags(String packageName);

    /** Stores each tag, replacing the state of one already stored. */
    void saveTags(List<AppTag> tags);

    /** Deletes the package's tags that are in the given state. */
    void removeTags(String packageName, int state);

    PushState getPushState(String packageName);

    /** Whether the system-wide push switch is on. */
    boolean isGlobalOpen();

    boolean containsDbid(String dbid);

    /**
     * The record's timestamp is what removeOlderThan later compares against.
     */
    void add(DbidRecord record);

    /** Forgets the dbids received before the time. */
    void removeOlderThan(long time);

    void addOperation(OperationData data);

    /** The operations in any of the states, ordered by state, at most limit of them. */
    List<OperationData> findOperations(int[] states, int limit);

    void deleteOperation(OperationData data);
}
