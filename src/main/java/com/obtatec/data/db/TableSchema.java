/*
 * Produces the SQL that creates a table and its indexes from the builder's settings. Database runs
 * createTableSql first and then each statement from createIndexSql. Every statement uses IF NOT
 * EXISTS, so opening a table that already exists changes nothing.
 */
package com.obtatec.data.db;

import java.util.ArrayList;
import java.util.List;

/**
 * Name, columns, keys and indexes of a table, and the SQL that creates them.
 */
public class TableSchema {
    final String name;
    final String orderBy;
    private final List<Column> columns;
    private final String[] primaryKeys;
    private final List<String> indexes;

    TableSchema(String name, List<Column> columns, String[] primaryKeys, List<String> indexes,
            String orderBy) {
        this.name = name;
        this.columns = columns;
        this.primaryKeys = primaryKeys;
        this.indexes = indexes;
        this.orderBy = orderBy;
    }

    String createTableSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
        // Set once any column is auto-increment. The table-level key below is then left out, since
        // that column already carries PRIMARY KEY and SQLite allows only one primary key per
        // table.
        boolean autoKey = false;
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);
            // Each column is written as its name and type keyword, with a comma before every
            // column except the first, e.g. "id INTEGER, title TEXT".
            sql.append(i == 0 ? "" : ", ").append(column.name).append(' ').append(column.type.sqlType);
            if (column.autoIncrement) {
                // SQLite numbers an INTEGER PRIMARY KEY column by itself.
                sql.append(" PRIMARY KEY AUTOINCREMENT");
                autoKey = true;
            }
            if (column.notNull) {
                sql.append(" NOT NULL");
            }
            if (column.defaultValue != null) {
                // The default is always written as a quoted string with each single quote doubled,
                // so a default of it's becomes DEFAULT 'it''s'.
                sql.append(" DEFAULT '").append(column.defaultValue.replace("'", "''")).append('\'');
            }
        }
        if (!autoKey && primaryKeys.length > 0) {
            // Keys {"a", "b"} append ", PRIMARY KEY (a, b)" after the last column definition.
            sql.append(", PRIMARY KEY (").append(join(primaryKeys)).append(')');
        }
        return sql.append(')').toString();
    }

    /**
     * One statement per indexed column: the columns given an index name and those added by
     * TableBuilder.addIndex.
     */
    List<String> createIndexSql() {
        List<String> sqls = new ArrayList<String>();
        List<String> done = new ArrayList<String>();
        for (Column column : columns) {
            // done keeps a column name that appears twice in the list from getting a second index
            // statement.
            if ((column.indexName != null || indexes.contains(column.name)) && !done.contains(column.name)) {
                // Without its own index name, a column's index is named table_column, e.g.
                // songs_title for column title of table songs.
                String indexName = column.indexName != null ? column.indexName : name + "_" + column.name;
                sqls.add("CREATE INDEX IF NOT EXISTS " + indexName + " ON " + name + " (" + column.name + ")");
                done.add(column.name);
            }
        }
        return sqls;
    }

    private static String join(String[] names) {
        StringBuilder sb = new StringBuilder();
        for (String n : names) {
            sb.append(sb.length() == 0 ? "" : ", ").append(n);
        }
        return sb.toString();
    }
}
