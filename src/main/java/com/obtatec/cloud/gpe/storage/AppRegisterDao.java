/*
 * Stores one registration row per application package in the "app_register" table, mapping a
 * package name to a register ID and an integer state. The constructor opens the table from the
 * schema built here, and every method then works through that single Table handle. Lookups by
 * package or by register ID both go through queryFirst, which reads all matching rows via
 * queryList and keeps the first; queryAll uses the same reader with a null condition. Writes key
 * on the package name, so update and deleteByPackage only touch the row whose package matches.
 */
package com.obtatec.cloud.gpe.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.obtatec.data.db.Database;
import com.obtatec.data.db.TableBuilder;
import com.obtatec.data.db.ColumnBuilder;
import com.obtatec.data.db.CursorUtils;
import com.obtatec.data.db.Table;
import com.obtatec.data.db.TableSchema;
import com.obtatec.data.db.ColumnType;
import com.obtatec.data.db.condition.Condition;
import com.obtatec.data.db.condition.Operator;
import com.obtatec.cloud.gpe.core.platform.model.AppRegister;
import com.obtatec.cloud.gpe.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppRegisterDao {

    private static final String TAG = AppRegisterDao.class.getSimpleName();
    /**
     * Opened once in the constructor; every read and write below shares it.
     */
    private Table table;

    public AppRegisterDao(Database database) {
        table = database.openTable(buildSchema());
    }

    /**
     * Package name is the primary key, so each package has at most one row; rid gets its own index
     * because queryByRid searches by it, and state cannot be null and falls back to 0 if a row is
     * written without it.
     */
    private TableSchema buildSchema() {
        TableBuilder tableBuilder = new TableBuilder();
        tableBuilder.setName("app_register");

        ColumnBuilder columnBuilder = new ColumnBuilder();
        columnBuilder.setName("packagename").setType(ColumnType.STRING);
        tableBuilder.addColumn(columnBuilder.build());

        columnBuilder.setName("rid").setType(ColumnType.STRING).setIndexName("register_rid");
        tableBuilder.addColumn(columnBuilder.build());

        columnBuilder.setName("state").setType(ColumnType.INTEGER).setNotNull(true).setDefaultValue("0");
        tableBuilder.addColumn(columnBuilder.build());

        tableBuilder.setPrimaryKey(new String[]{"packagename"});
        tableBuilder.addIndex("rid");

        return tableBuilder.build();
    }

    /**
     * 获取应用注册表记录的数量。
     *
     * @return 返回应用注册表的记录数量。
     */
    public int count() {
        // Counts rows by fetching a cursor over the whole table and reading its size; the finally
        // block closes the cursor even if getCount throws.
        Cursor cursor = null;
        try {
            cursor = table.queryAll();
            return cursor.getCount();
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    /**
     * 添加应用注册记录
     *
     * @param register 应用注册记录对象
     */
    public long insert(AppRegister register) {
        Logger.traceArgs(register + "");

        // All three columns are written, so the stored row mirrors the AppRegister object, with
        // the package name as its key.
        ContentValues values = new ContentValues();
        values.put("packagename", register.getPackageName());
        values.put("state", register.getState());
        values.put("rid", register.getRid());

        return table.insert(values);
    }

    /**
     * 根据应用的包名，查询其注册数据。
     *
     * @param packageName 应用的包名。
     * @return 如果能查询到结果，返回查询到的结果；如果不能，返回null值。
     */
    public AppRegister queryByPackage(String packageName) {
        Condition condition = Condition.create(Operator.EQUALS, "packagename", packageName);

        return queryFirst(condition);
    }

    /**
     * 更新应用注册表数据
     *
     * @param register 目标应用的注册对象
     * @return 被更新的记录条数。
     */
    public int update(AppRegister register) {
        Logger.traceArgs(register + "");

        // Only state and rid change; the package name serves as the lookup key, not as an updated
        // value, and 0 is returned when no row has that package.
        ContentValues values = new ContentValues();
        values.put("state", register.getState());
        values.put("rid", register.getRid());

        Condition condition = Condition.create(Operator.EQUALS, "packagename", register.getPackageName());
        return table.update(values, condition);
    }

    /**
     * 根据应用的Register ID，查询其注册数据。
     *
     * @param registerId 要查询的目标Register ID。
     * @return 如果能查询到结果，返回查询到的结果；如果不能，返回null值。
     */
    public AppRegister queryByRid(String registerId) {
        Condition condition = Condition.create(Operator.EQUALS, "rid", registerId);

        return queryFirst(condition);
    }

    /**
     * Returns the first matching row, or null when queryList finds none; for example, two rows
     * sharing one rid yield only the one the cursor lists first.
     */
    private AppRegister queryFirst(Condition condition) {
        Logger.traceArgs(condition + "");

        List<AppRegister> appRegisters = queryList(condition);
        return !(appRegisters == null || appRegisters.isEmpty()) ? appRegisters.get(0) : null;
    }

    private List<AppRegister> queryList(Condition condition) {
        Cursor cursor = null;
        List<AppRegister> appRegisters;
        try {
            cursor = table.query(condition);
            int count = cursor.getCount();
            // An empty match returns the shared immutable empty list, so callers must not add to
            // the result in that case.
            if (count == 0) {
                return Collections.emptyList();
            }
            appRegisters = new ArrayList<AppRegister>(count);
            // Column positions are resolved once before the loop rather than per row;
            // getColumnIndexOrThrow fails at once if a column is missing.
            int stateColumnIdx = cursor.getColumnIndexOrThrow("state");
            int pkgNameColumnIdx = cursor.getColumnIndexOrThrow("packagename");
            int ridColumnIdx = cursor.getColumnIndexOrThrow("rid");

            // count is above zero here, so moveToFirst lands on a row and the loop visits each row
            // once until isAfterLast.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int state = cursor.getInt(stateColumnIdx);
                String pkgName = cursor.getString(pkgNameColumnIdx);
                String rid = cursor.getString(ridColumnIdx);

                AppRegister register = new AppRegister();
                register.setState(state);
                register.setPackageName(pkgName);
                register.setRid(rid);
                Logger.debug(TAG, register.toString());
                appRegisters.add(register);

                cursor.moveToNext();
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return appRegisters;
    }

    /**
     * 获取所有应用的注册信息。
     *
     * @return 如果查寻不到满足条件的数据，返回一个空List；否则返回List&lt;AppRegister&gt;。
     */
    public List<AppRegister> queryAll() {
        // A null condition is handed to queryList, which passes it straight to table.query; an
        // empty table gives the immutable empty list.
        return queryList(null);
    }

    /**
     * 删除指定的app注册信息
     *
     * @param register app注册信息
     * @return 被删除的记录条数。
     */
    public int deleteByPackage(AppRegister register) {
        Logger.traceArgs(register + "");

        // Only the package name of the given object is used; its state and rid are ignored, and 0
        // comes back if no row matches.
        Condition condition = Condition.create(Operator.EQUALS, "packagename", register.getPackageName());
        return table.delete(condition);
    }
}
