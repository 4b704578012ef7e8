/*
 * The joining word that Condition.combine writes between conditions; the constant's name is used
 * as the SQL keyword.
 */
package com.obtatec.data.db.condition;

public enum Conjunction {
    AND, OR
}
