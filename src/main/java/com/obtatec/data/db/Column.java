/*
 * Holds one column's definition, which TableSchema reads when it writes the CREATE TABLE and
 * CREATE INDEX statements. Its fields are package-private and fixed once built.
 */
package com.obtatec.data.db;

/**
 * One column of a table schema, made by ColumnBuilder.
 */
public class Column {
    final String name;
    final ColumnType type;
    /**
     * A non-null index name makes TableSchema create an index on this column under that name, even
     * if TableBuilder.addIndex never named it.
     */
    final String indexName;
    final boolean notNull;
    final String defaultValue;
    final boolean autoIncrement;

    Column(String name, ColumnType type, String indexName, boolean notNull, String defaultValue,
            boolean autoIncrement) {
        this.name = name;
        this.type = type;
        this.indexName = indexName;
        this.notNull = notNull;
        this.defaultValue = defaultValue;
        this.autoIncrement = autoIncrement;
    }
}
