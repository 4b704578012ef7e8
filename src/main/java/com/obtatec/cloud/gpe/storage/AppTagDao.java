/*
 * Keeps per-package tags in the "app_tags" table, one row per package and tag name pair, each with
 * an integer state. The constructor opens the table once; inserts, updates, deletes and the
 * package query all work through that handle. Updates locate a row by both package and tag and
 * change only its state, while deletes can clear a package entirely or only its tags in one state.
 * queryByPackage fills each AppTag with the caller's package name rather than reading it back from
 * the cursor.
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
import com.obtatec.data.db.condition.Conjunction;
import com.obtatec.data.db.condition.Operator;
import com.obtatec.cloud.gpe.core.platform.model.AppTag;
import com.obtatec.cloud.gpe.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 应用标签数据访问层。
 */
public class AppTagDao {

    private static final String TAG = AppTagDao.class.getSimpleName();
    private Table table;

    public AppTagDao(Database database) {
        table = database.openTable(buildSchema());
    }

    private TableSchema buildSchema() {
        TableBuilder tableBuilder = new TableBuilder();
        tableBuilder.setName("app_tags");

        ColumnBuilder columnBuilder = new ColumnBuilder();
        columnBuilder.setName("packagename").setType(ColumnType.STRING);
        tableBuilder.addColumn(columnBuilder.build());

        columnBuilder.setName("tag").setType(ColumnType.STRING);
        tableBuilder.addColumn(columnBuilder.build());

        // state字段的索引名为tag_state
        columnBuilder.setName("state").setType(ColumnType.INTEGER).setNotNull(true).setDefaultValue("0").setIndexName("tag_state");
        tableBuilder.addColumn(columnBuilder.build());

        // The key spans both columns, so one package may carry many tags but each tag name appears
        // once per package.
        tableBuilder.setPrimaryKey("packagename", "tag");
        // state字段上建立索引
        tableBuilder.addIndex("state");
        return tableBuilder.build();
    }

    /**
     * 删除某个应用的所有标签
     *
     * @param packageName 应用的包名。
     * @return 被删除的记录条数。
     */
    public int deleteByPackage(String packageName) {
        // Returns how many rows were removed; 0 means the package had none.
        Logger.traceArgs(packageName);

        Condition condition = Condition.create(Operator.EQUALS, "packagename", packageName);
        return table.delete(condition);
    }

    /**
     * 删除应用的某个状态的标签
     *
     * @param packageName 应用的包名。
     * @param state       标签状态
     * @return 被删除的记录条数。
     */
    public int deleteByPackageAndState(String packageName, int state) {
        Logger.traceArgs(packageName + ", " + state);

        Condition pkgCondition = Condition.create(Operator.EQUALS, "packagename", packageName);
        // The state is passed in string form, as the other numeric condition values here are; for
        // example, state 2 matches rows whose state column is 2.
        Condition stateCondition = Condition.create(Operator.EQUALS, "state", String.valueOf(state));
        // AND joins the two tests, so tags of the same package in other states stay.
        Condition condition = Condition.combine(Conjunction.AND, pkgCondition, stateCondition);
        return table.delete(condition);
    }

    /**
     * 添加应用标签
     */
    public long insert(AppTag appTag) {
        Logger.traceArgs(appTag + "");

        // The AppTag name goes into the tag column; package and tag together form the row key.
        ContentValues values = new ContentValues();
        values.put("state", appTag.getState());
        values.put("packagename", appTag.getPackageName());
        values.put("tag", appTag.getName());
        return table.insert(values);
    }

    /**
     * 更新应用标签
     *
     * @return 被更新的记录条数。
     */
    public int update(AppTag appTag) {
        Logger.traceArgs(appTag + "");

        ContentValues values = new ContentValues();
        // Only the state is written; package and tag serve solely to find the row, so renaming a
        // tag takes a delete and an insert instead.
        values.put("state", appTag.getState());

        Condition pkgCond = Condition.create(Operator.EQUALS, "packagename", appTag.getPackageName());
        Condition tagCond = Condition.create(Operator.EQUALS, "tag", appTag.getName());
        Condition condition = Condition.combine(Conjunction.AND, pkgCond, tagCond);
        return table.update(values, condition);
    }

    /**
     * 根据应用包名查询该应用下的所有标签。
     *
     * @param packageName 应用的包名。
     * @return 如果查寻不到满足条件的数据，返回一个空List；否则返回List&lt;AppTag&gt;。
     */
    public List<AppTag> queryByPackage(String packageName) {
        Logger.traceArgs(packageName);

        List<AppTag> appTags;
        Cursor cursor = null;
        try {
            Condition condition = Condition.create(Operator.EQUALS, "packagename", packageName);
            cursor = table.query(condition);
            // No match returns the immutable empty list rather than a new ArrayList.
            int count = cursor.getCount();
            if (count == 0) {
                return Collections.emptyList();
            }
            appTags = new ArrayList<AppTag>(count);
            int stateColumnIdx = cursor.getColumnIndexOrThrow("state");
            int tagColumnIdx = cursor.getColumnIndexOrThrow("tag");

            // count is positive here, so moveToFirst succeeds and the loop walks each row once
            // until isAfterLast.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int state = cursor.getInt(stateColumnIdx);
                String tag = cursor.getString(tagColumnIdx);

                AppTag appTag = new AppTag();
                appTag.setState(state);
                // Every row matched on this package name, so the argument is reused instead of
                // reading the packagename column.
                appTag.setPackageName(packageName);
                appTag.setName(tag);
                Logger.debug(TAG, appTag.toString());
                appTags.add(appTag);

                cursor.moveToNext();
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return appTags;
    }
}
