/*
 * Gathers a table's name, columns, primary key, indexed columns and default order. build() copies
 * the column and index lists into a new TableSchema, so columns or indexes added to the builder
 * later do not change a schema already built.
 */
package com.obtatec.data.db;

import java.util.ArrayList;
import java.util.List;

public class TableBuilder {
    private String name;
    private final List<Column> columns = new ArrayList<Column>();
    /**
     * An empty key array means no table-level PRIMARY KEY clause is written.
     */
    private String[] primaryKeys = new String[0];
    private final List<String> indexes = new ArrayList<String>();
    private String orderBy;

    public void setName(String name) {
        this.name = name;
    }

    public void addColumn(Column column) {
        columns.add(column);
    }

    /**
     * Replaces, rather than adds to, any keys set earlier. The names are written into the PRIMARY
     * KEY clause exactly as given.
     */
    public void setPrimaryKey(String... keys) {
        this.primaryKeys = keys;
    }

    /**
     * The default order of rows read from the table.
     */
    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * Indexes the named column, under the column's index name if it has one.
     */
    public void addIndex(String column) {
        // A name that matches no column gives no index, because TableSchema only looks for these
        // names among its columns.
        indexes.add(column);
    }

    public TableSchema build() {
        return new TableSchema(name, new ArrayList<Column>(columns), primaryKeys,
                new ArrayList<String>(indexes), orderBy);
    }
}
