/*
 * Stores dbid values with a timestamp in a table named dbid, keyed by dbid and indexed on
 * timestamp. Records are added with insert, looked up with exists, and pruned by age with
 * deleteBefore. Each call goes straight to the table opened in the constructor.
 */
package com.obtatec.cloud.gpe.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.obtatec.data.db.ColumnBuilder;
import com.obtatec.data.db.ColumnType;
import com.obtatec.data.db.CursorUtils;
import com.obtatec.data.db.Database;
import com.obtatec.data.db.Table;
import com.obtatec.data.db.TableBuilder;
import com.obtatec.data.db.TableSchema;
import com.obtatec.data.db.condition.Condition;
import com.obtatec.data.db.condition.Operator;
import com.obtatec.cloud.gpe.core.platform.model.DbidRecord;
import com.obtatec.cloud.gpe.utils.Logger;

public class DbidDao {

    private static final String TAG = DbidDao.class.getSimpleName();
    private Table table;

    public DbidDao(Database db) {
        TableSchema schema = buildSchema();
        table = db.openTable(schema);
    }

    private TableSchema buildSchema() {
        TableBuilder builder = new TableBuilder();
        builder.setName("dbid");
        ColumnBuilder cb = new ColumnBuilder();

        // column: dbid
        cb.setName("dbid").setType(ColumnType.STRING);
        builder.addColumn(cb.build());
        // column: timestamp
        cb.setName("timestamp").setType(ColumnType.INTEGER).setNotNull(true).setDefaultValue("0").setIndexName("dbid_timestamp");
        builder.addColumn(cb.build());

        // dbid is the primary key, so each value can be stored at most once.
        builder.setPrimaryKey(new String[]{"dbid"});
        builder.setOrderBy("timestamp");

        return builder.build();
    }

    public int deleteBefore(long timestamp) {
        String value = String.valueOf(timestamp);
        Logger.traceArgs(value);
        // The comparison is strict: deleteBefore(1000) removes a row stamped 999 but keeps one
        // stamped 1000. It returns the count the table reports deleted.
        Condition where = Condition.create(Operator.LESSER_THAN, "timestamp", value);
        return table.delete(where);
    }

    public long insert(DbidRecord rec) {
    	
        Logger.traceArgs("" + rec);

        ContentValues values = new ContentValues();
        values.put("dbid", rec.getDbid());
        values.put("timestamp", rec.getTimestamp());

        return table.insert(values);
    }

    public boolean exists(String dbid) {
        Logger.traceArgs(dbid);
        Cursor cursor = null;
        try {
            Condition where = Condition.create(Operator.EQUALS, "dbid", dbid);
            cursor = table.query(null, where, null, null, null, null);
            // Any matching row counts; the cursor is closed in finally even when the query or the
            // count throws.
            boolean exist = cursor.getCount() > 0;

            Logger.debug(TAG, dbid + " exist: " + exist);
            return exist;
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }
}
