/*
 * Holds a row count whose decimal text Table passes to SQLiteDatabase.query as the LIMIT value.
 */
package com.obtatec.data.db.condition;

/**
 * The greatest number of rows a query returns.
 */
public class Limit {
    private final int count;

    public Limit(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return String.valueOf(count);
    }
}
