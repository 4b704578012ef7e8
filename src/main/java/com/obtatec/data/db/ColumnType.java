/*
 * Maps each column type to the SQL type keyword that TableSchema writes after the column name.
 */
package com.obtatec.data.db;

/**
 * SQLite storage class of a column.
 */
public enum ColumnType {
    STRING("TEXT"), INTEGER("INTEGER");

    final String sqlType;

    ColumnType(String sqlType) {
        this.sqlType = sqlType;
    }
}
