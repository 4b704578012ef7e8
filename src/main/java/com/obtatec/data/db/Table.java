/*
 * Runs inserts, updates, deletes and queries against the table that the schema names. Each
 * Condition's SQL text and its argument array go to SQLiteDatabase separately.
 */
package com.obtatec.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obtatec.data.db.condition.Condition;
import com.obtatec.data.db.condition.Limit;

/**
 * Rows of one table. Conditions run as SQL with their values bound as parameters; a null
 * condition selects every row.
 */
public class Table {
    private final SQLiteDatabase db;
    private final TableSchema schema;

    Table(SQLiteDatabase db, TableSchema schema) {
        this.db = db;
        this.schema = schema;
    }

    /**
     * Returns the new row id, or -1 when the row could not be inserted (e.g. a key clash).
     */
    public long insert(ContentValues values) {
        return db.insert(schema.name, null, values);
    }

    public int update(ContentValues values, Condition where) {
        // Returns the number of rows changed, as reported by SQLiteDatabase.update.
        return db.update(schema.name, values, sql(where), args(where));
    }

    public int delete(Condition where) {
        return db.delete(schema.name, sql(where), args(where));
    }

    public Cursor query(Condition where) {
        // Delegates with every column, no grouping or having clause, the schema's default order
        // and no limit.
        return query(null, where, null, null, null, null);
    }

    public Cursor queryAll() {
        return query(null);
    }

    /**
     * A null orderBy uses the schema's order; a null limit returns every matching row.
     */
    public Cursor query(String[] columns, Condition where, String groupBy, String having,
            String orderBy, Limit limit) {
        // The limit goes in as its decimal text, so new Limit(10) is passed as "10".
        return db.query(schema.name, columns, sql(where), args(where), groupBy, having,
                orderBy != null ? orderBy : schema.orderBy, limit == null ? null : limit.toString());
    }

    /**
     * sql and args both turn a null condition into null, so the where text and its arguments are
     * always left out together.
     */
    private static String sql(Condition where) {
        return where == null ? null : where.toSql();
    }

    private static String[] args(Condition where) {
        return where == null ? null : where.getArgs();
    }
}
