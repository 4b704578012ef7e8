/*
 * Immutable id of a delivered message with its receipt time. Database.add stores it, and
 * removeOlderThan later drops records by this timestamp.
 */
package com.obtatec.cloud.gpe.core.platform.model;

/**
 * A delivered message's dbid and when it was received.
 */
public class DbidRecord {
    private final String dbid;
    private final long timestamp;

    public DbidRecord(String dbid, long timestamp) {
        this.dbid = dbid;
        this.timestamp = timestamp;
    }

    public String getDbid() {
        return dbid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "DbidRecord: dbid = " + dbid + ", timestamp = " + timestamp;
    }
}
