/*
 * Implements the core's Database and CacheStore over three stores. App registrations, tags, dbid
 * records, server addresses and pending operations live in SQLite tables of push.db, each behind
 * its own DAO on one shared connection. The account is kept by AccountStore, and push switch
 * states are read through PushSwitchReader. Every method is a direct call into one of them, except
 * saveTags and saveAddresses, which update each row and insert it only when no row was updated.
 */
package com.obtatec.cloud.gpe.impl.android;

import android.content.Context;

import com.obtatec.cloud.gpe.core.platform.CacheStore;
import com.obtatec.cloud.gpe.core.platform.Database;
import com.obtatec.cloud.gpe.core.platform.model.Account;
import com.obtatec.cloud.gpe.core.platform.model.AppRegister;
import com.obtatec.cloud.gpe.core.platform.model.AppTag;
import com.obtatec.cloud.gpe.core.platform.model.DbidRecord;
import com.obtatec.cloud.gpe.core.platform.model.OperationData;
import com.obtatec.cloud.gpe.core.platform.model.PushState;
import com.obtatec.cloud.gpe.core.platform.session.ConnectInfo;
import com.obtatec.cloud.gpe.storage.AccountStore;
import com.obtatec.cloud.gpe.storage.AppRegisterDao;
import com.obtatec.cloud.gpe.storage.AppTagDao;
import com.obtatec.cloud.gpe.storage.DbidDao;
import com.obtatec.cloud.gpe.storage.GpusIpDao;
import com.obtatec.cloud.gpe.storage.OperationDao;
import com.obtatec.cloud.gpe.storage.PushSwitchReader;

import java.util.List;

/**
 * The platform's store on the phone: the tables of the database "push.db", the account in
 * preferences and the push switches of the system settings.
 */
public class PushStore implements Database, CacheStore {

    private final AccountStore accountStore;
    private final PushSwitchReader switchReader;
    private final AppRegisterDao registerDao;
    private final AppTagDao tagDao;
    private final DbidDao dbidDao;
    private final GpusIpDao ipDao;
    private final OperationDao operationDao;

    public PushStore(Context context) {
        // Fully qualified because the imported name Database is the platform interface.
        // openOrCreateDatabase makes push.db in the app's private storage when it does not yet
        // exist, and all five DAOs share this one handle.
        com.obtatec.data.db.Database db = new com.obtatec.data.db.Database(
                context.openOrCreateDatabase("push.db", Context.MODE_PRIVATE, null));
        accountStore = new AccountStore(context);
        switchReader = new PushSwitchReader(context);
        registerDao = new AppRegisterDao(db);
        tagDao = new AppTagDao(db);
        dbidDao = new DbidDao(db);
        ipDao = new GpusIpDao(db);
        operationDao = new OperationDao(db);
    }

    @Override
    public int count() {
        // Counts the registration rows only, not tags or other tables.
        return registerDao.count();
    }

    @Override
    public Account getAccount() {
        return accountStore.loadAccount();
    }

    @Override
    public void saveAccount(Account account) {
        accountStore.saveAccount(account);
    }

    @Override
    public boolean hasAccount() {
        return accountStore.hasAccount();
    }

    @Override
    public void clearAccount() {
        accountStore.clearAccount();
    }

    @Override
    public AppRegister getRegister(String packageName) {
        return registerDao.queryByPackage(packageName);
    }

    @Override
    public AppRegister findByRid(String rid) {
        return registerDao.queryByRid(rid);
    }

    @Override
    public List<AppRegister> getRegisters() {
        return registerDao.queryAll();
    }

    @Override
    public void addRegister(AppRegister register) {
        registerDao.insert(register);
    }

    @Override
    public void updateRegister(AppRegister register) {
        registerDao.update(register);
    }

    @Override
    public void deleteRegister(AppRegister register) {
        registerDao.deleteByPackage(register);
    }

    @Override
    public List<AppTag> getTags(String packageName) {
        return tagDao.queryByPackage(packageName);
    }

    @Override
    public void saveTags(List<AppTag> tags) {
        // An upsert per tag: update returns the number of rows changed, and 0 means the tag is
        // new, so it is inserted; an empty list does nothing.
        for (AppTag tag : tags) {
            if (tagDao.update(tag) == 0) {
                tagDao.insert(tag);
            }
        }
    }

    @Override
    public void removeTags(String packageName, int state) {
        // Removes only the package's tags in the given state, as TagRemoveTask does with state 5
        // once the server answers.
        tagDao.deleteByPackageAndState(packageName, state);
    }

    @Override
    public PushState getPushState(String packageName) {
        return switchReader.getPushState(packageName);
    }

    @Override
    public boolean isGlobalOpen() {
        // The global switch, as against getPushState, which is for one package.
        return switchReader.isPushEnabled();
    }

    @Override
    public boolean containsDbid(String dbid) {
        // containsDbid, add and removeOlderThan work on the same table: a dbid counts as present
        // until removeOlderThan drops the records before the given time.
        return dbidDao.exists(dbid);
    }

    @Override
    public void add(DbidRecord record) {
        dbidDao.insert(record);
    }

    @Override
    public void removeOlderThan(long time) {
        dbidDao.deleteBefore(time);
    }

    @Override
    public void addOperation(OperationData data) {
        operationDao.insert(data);
    }

    @Override
    public List<OperationData> findOperations(int[] states, int limit) {
        return operationDao.findByStates(states, limit);
    }

    @Override
    public void deleteOperation(OperationData data) {
        operationDao.delete(data);
    }

    @Override
    public void removeAddressesBefore(long time) {
        // Drops stored addresses by the given time cutoff; the DAO decides which rows count as
        // expired.
        ipDao.deleteExpired(time);
    }

    @Override
    public void saveAddresses(List<ConnectInfo> addresses) {
        // The same upsert as saveTags: an address is inserted only when update changed no row.
        for (ConnectInfo info : addresses) {
            if (ipDao.update(info) == 0) {
                ipDao.insert(info);
            }
        }
    }

    @Override
    public List<ConnectInfo> loadAddresses() {
        return ipDao.queryAll();
    }
}
