/*
 * Comparison operators that Condition.create places between the column name and its placeholder.
 */
package com.obtatec.data.db.condition;

public enum Operator {
    EQUALS("="), LESSER_THAN("<");

    final String sql;

    Operator(String sql) {
        this.sql = sql;
    }
}
