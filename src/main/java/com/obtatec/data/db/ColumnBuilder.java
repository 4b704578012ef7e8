/*
 * Chained setters each return the builder, so a column is described in one expression that ends in
 * build(). Because build() resets every field, each column needs all its settings repeated,
 * including its name.
 */
package com.obtatec.data.db;

/**
 * Builds columns one after another: build() hands out the column and clears the builder for the
 * next one.
 */
public class ColumnBuilder {
    private String name;
    /**
     * STRING is the default here and after every build(), so a column whose type is never set is
     * created as TEXT.
     */
    private ColumnType type = ColumnType.STRING;
    private String indexName;
    private boolean notNull;
    private String defaultValue;
    private boolean autoIncrement;

    public ColumnBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public ColumnBuilder setType(ColumnType type) {
        this.type = type;
        return this;
    }

    public ColumnBuilder setIndexName(String indexName) {
        this.indexName = indexName;
        return this;
    }

    public ColumnBuilder setNotNull(boolean notNull) {
        this.notNull = notNull;
        return this;
    }

    public ColumnBuilder setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public ColumnBuilder setAutoIncrement(boolean autoIncrement) {
        this.autoIncrement = autoIncrement;
        return this;
    }

    public Column build() {
        Column column = new Column(name, type, indexName, notNull, defaultValue, autoIncrement);
        // Resetting every field to its starting value keeps settings such as notNull, an index
        // name or autoIncrement from carrying over into the next column.
        name = null;
        type = ColumnType.STRING;
        indexName = null;
        notNull = false;
        defaultValue = null;
        autoIncrement = false;
        return column;
    }
}
