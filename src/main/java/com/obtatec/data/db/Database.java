/*
 * Wraps an open SQLiteDatabase and turns a TableSchema into a usable Table by running the schema's
 * creation statements first.
 */
package com.obtatec.data.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Tables over one SQLite database.
 */
public class Database {
    private final SQLiteDatabase db;

    public Database(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Creates the table and its indexes when they do not exist yet.
     */
    public Table openTable(TableSchema schema) {
        db.execSQL(schema.createTableSql());
        // Indexes are created only after the table statement, because each index statement names
        // the table it indexes.
        for (String sql : schema.createIndexSql()) {
            db.execSQL(sql);
        }
        return new Table(db, schema);
    }
}
