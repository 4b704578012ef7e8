/*
 * Exercises the storage DAOs against an SQLite file that Robolectric opens and Database wraps.
 * Each test builds its DAO on the shared db, inserts rows and then checks the key rules. A
 * duplicate insert returns -1, and a successful one returns a positive row id. An update or delete
 * returns the number of rows it touched, 0 when nothing matches, and the queries read the stored
 * fields back.
 */
package com.obtatec.cloud.gpe.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obtatec.cloud.gpe.core.data.model.DialogInfo;
import com.obtatec.cloud.gpe.core.platform.model.AppRegister;
import com.obtatec.cloud.gpe.core.platform.model.AppTag;
import com.obtatec.cloud.gpe.core.platform.model.DbidRecord;
import com.obtatec.cloud.gpe.core.platform.model.OperationData;
import com.obtatec.cloud.gpe.core.platform.session.ConnectInfo;
import com.obtatec.data.db.Database;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    private Database db;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        db = new Database(context.openOrCreateDatabase("dao_test.db", Context.MODE_PRIVATE, null));
    }

    private static AppRegister register(String pkg, String rid, int state) {
        AppRegister r = new AppRegister();
        r.setPackageName(pkg);
        r.setRid(rid);
        r.setState(state);
        return r;
    }

    @Test
    public void appRegisterOnePerPackage() {
        AppRegisterDao dao = new AppRegisterDao(db);
        // A null rid is accepted on insert.
        assertTrue(dao.insert(register("com.a", null, 1)) > 0);
        // A package name with a single quote; the later query and delete by it must still work.
        assertTrue(dao.insert(register("com.b'x", "r2", 3)) > 0);
        // The package is the key: a second row for it is refused.
        assertEquals(-1, dao.insert(register("com.a", "r9", 3)));
        assertEquals(2, dao.count());

        // Update matches on the package: 1 row for com.a, 0 for a package that isn't stored.
        assertEquals(1, dao.update(register("com.a", "r1", 3)));
        assertEquals(0, dao.update(register("com.none", "r1", 3)));
        AppRegister a = dao.queryByPackage("com.a");
        assertEquals("r1", a.getRid());
        assertEquals(3, a.getState());
        assertEquals("com.b'x", dao.queryByRid("r2").getPackageName());
        // An unknown rid gives null rather than an exception.
        assertNull(dao.queryByRid("r3"));

        // Expected to match on the package only: the rid and state passed (null, 0) differ from
        // the stored row's (r2, 3).
        assertEquals(1, dao.deleteByPackage(register("com.b'x", null, 0)));
        assertEquals(1, dao.queryAll().size());
        // Reopening the table keeps its rows.
        assertEquals(1, new AppRegisterDao(db).count());
    }

    private static AppTag tag(String pkg, String name, int state) {
        AppTag t = new AppTag();
        t.setPackageName(pkg);
        t.setName(name);
        t.setState(state);
        return t;
    }

    @Test
    public void appTagsPerPackage() {
        AppTagDao dao = new AppTagDao(db);
        dao.insert(tag("com.a", "x", 1));
        dao.insert(tag("com.a", "y", 4));
        dao.insert(tag("com.b", "x", 1));
        // Package and name together form the key: com.a/x again is refused, while com.b/x was
        // accepted.
        assertEquals(-1, dao.insert(tag("com.a", "x", 4)));

        // Matches on package and name and changes only the state.
        assertEquals(1, dao.update(tag("com.a", "x", 2)));
        List<AppTag> tags = dao.queryByPackage("com.a");
        assertEquals(2, tags.size());
        for (AppTag t : tags) {
            // x now has state 2; y keeps 4.
            assertEquals(t.getName().equals("x") ? 2 : 4, t.getState());
        }

        // countBy... delete, as their docs say: by state, then the whole package.
        assertEquals(1, dao.deleteByPackageAndState("com.a", 2));
        assertEquals("y", dao.queryByPackage("com.a").get(0).getName());
        // Then y goes, while com.b's x is untouched.
        assertEquals(1, dao.deleteByPackage("com.a"));
        assertTrue(dao.queryByPackage("com.a").isEmpty());
        assertEquals(1, dao.queryByPackage("com.b").size());
    }

    @Test
    public void dbidSeenTwiceAndPurged() {
        DbidDao dao = new DbidDao(db);
        assertFalse(dao.exists("d1"));
        assertTrue(dao.insert(new DbidRecord("d1", 1000)) > 0);
        assertTrue(dao.insert(new DbidRecord("d2", 2000)) > 0);
        assertTrue(dao.exists("d1"));
        // The dbid is unique: d1 is refused again even with a new time.
        assertEquals(-1, dao.insert(new DbidRecord("d1", 3000)));

        // Strictly older rows go: 1000 < 2000, while 2000 stays.
        assertEquals(1, dao.deleteBefore(2000));
        assertFalse(dao.exists("d1"));
        assertTrue(dao.exists("d2"));
    }

    /**
     * Each operation carries the extra data1 = "v" + id, which is checked after it is read back.
     */
    private static OperationData operation(String id, int state) {
        OperationData d = new OperationData();
        d.setActionId(id);
        d.setPackageName("com.a");
        d.setState(state);
        d.setNeedNotify(true);
        d.putData("data1", "v" + id);
        return d;
    }

    @Test
    public void operationsQueued() {
        OperationDao dao = new OperationDao(db);
        dao.insert(operation("o1", 3));
        dao.insert(operation("o2", 1));
        dao.insert(operation("o3", 2));

        OperationData o1 = dao.findById("o1");
        assertEquals("vo1", o1.getData("data1"));
        assertTrue(o1.isNeedNotify());
        assertNull(dao.findById("o9"));

        // States 1 OR 3, ordered by state, cut by the limit.
        List<OperationData> found = dao.findByStates(new int[]{3, 1}, 10);
        assertEquals(2, found.size());
        assertEquals("o2", found.get(0).getActionId());
        assertEquals(1, dao.findByStates(new int[]{3, 1}, 1).size());
        // Null states means no filter on state: all three rows.
        assertEquals(3, dao.findByStates(null, 10).size());

        o1.setState(4);
        o1.setErrorCode(7);
        o1.setErrorMsg("failed");
        // Writes the new state and error fields back, keyed by action id.
        assertEquals(1, dao.update(o1));
        OperationData updated = dao.findById("o1");
        assertEquals(4, updated.getState());
        assertEquals("failed", updated.getErrorMsg());

        assertEquals(1, dao.delete(o1));
        // After the delete, o2 and o3 remain.
        assertEquals(2, dao.findByStates(null, 10).size());
    }

    @Test
    public void serverAddressesCached() {
        GpusIpDao dao = new GpusIpDao(db);
        dao.insert(new ConnectInfo("10.0.0.1", 5222, 1, 1000));
        // The key is ip and port: port 5223 is a new row, and 5222 again is refused.
        dao.insert(new ConnectInfo("10.0.0.1", 5223, 1, 1000));
        assertEquals(-1, dao.insert(new ConnectInfo("10.0.0.1", 5222, 1, 1500)));

        assertEquals(1, dao.update(new ConnectInfo("10.0.0.1", 5222, 2, 3000)));
        assertEquals(0, dao.update(new ConnectInfo("10.0.0.2", 5222, 1, 3000)));

        // Removes only the 5223 row at time 1000; 5222 at 3000 stays.
        assertEquals(1, dao.deleteExpired(2000));
        List<ConnectInfo> left = dao.queryAll();
        assertEquals(1, left.size());
        assertEquals(5222, left.get(0).getPort());
        assertEquals(3000, left.get(0).getTimestamp());
        assertEquals(1, left.get(0).getProtocolAbility());
    }

    @Test
    public void dialogInfoByAction() {
        DialogInfoDao dao = new DialogInfoDao(db);
        DialogInfo info = new DialogInfo();
        info.setActionId("a1");
        info.setTitle("t");
        info.setIconTimestamp(5);
        long first = dao.insert(info);
        // No unique key: the same info again adds a row with a higher id.
        assertTrue(dao.insert(info) > first);
        info.setActionId("a2");
        // The reused object, now with action id a2, adds a third row.
        dao.insert(info);

        List<DialogInfo> found = dao.queryByActionId("a1");
        assertEquals(2, found.size());
        assertEquals("t", found.get(0).getTitle());
        assertEquals(5, found.get(0).getIconTimestamp());
        // Both a1 rows go; the a2 row stays.
        assertEquals(2, dao.deleteByActionId("a1"));
        assertTrue(dao.queryByActionId("a1").isEmpty());
        assertEquals(1, dao.queryByActionId("a2").size());
    }
}
