/*
 * Builds parameterised WHERE clauses. create makes one comparison with a single bound value, and
 * combine joins conditions with AND or OR. Table reads the finished text and arguments through
 * toSql and getArgs.
 */
package com.obtatec.data.db.condition;

import java.util.ArrayList;
import java.util.List;

/**
 * A WHERE clause with "?" in place of each value; the values go separately as its arguments.
 */
public class Condition {
    private final String sql;
    private final List<String> args;

    private Condition(String sql, List<String> args) {
        this.sql = sql;
        this.args = args;
    }

    public static Condition create(Operator operator, String column, String value) {
        List<String> args = new ArrayList<String>(1);
        args.add(value);
        // create(EQUALS, "name", "x") gives the text "name = ?" with arguments [x].
        return new Condition(column + " " + operator.sql + " ?", args);
    }

    public static Condition combine(Conjunction conjunction, Condition... conditions) {
        StringBuilder sql = new StringBuilder();
        List<String> args = new ArrayList<String>();
        for (Condition condition : conditions) {
            if (sql.length() > 0) {
                sql.append(' ').append(conjunction.name()).append(' ');
            }
            // Each part is wrapped in parentheses so that an OR inside one part cannot bind across
            // the joining word. With a = "x = ?" and b = "y < ?", combine(AND, a, b) gives "(x =
            // ?) AND (y < ?)".
            sql.append('(').append(condition.sql).append(')');
            // Arguments are appended in the same order as the parts, so each value lines up with
            // its ?.
            args.addAll(condition.args);
        }
        return new Condition(sql.toString(), args);
    }

    public String toSql() {
        return sql;
    }

    public String[] getArgs() {
        // Returns a new array on each call, so a caller that changes it leaves the condition
        // unchanged.
        return args.toArray(new String[args.size()]);
    }

    @Override
    public String toString() {
        return sql + " " + args;
    }
}
