/*
 * Keeps a list of server addresses in the "gpus_ips" table, one row per IP and port pair, each
 * with a protocol-ability value and a timestamp. insert writes a full ConnectInfo, update
 * refreshes only the timestamp of the matching IP and port, and deleteExpired drops rows whose
 * timestamp falls before a cut-off. queryAll turns every row back into a ConnectInfo. The
 * timestamp column is indexed because expiry deletes filter on it, and all methods share the table
 * handle opened in the constructor.
 */
package com.obtatec.cloud.gpe.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.obtatec.data.db.Database;
import com.obtatec.data.db.TableBuilder;
import com.obtatec.data.db.ColumnBuilder;
import com.obtatec.data.db.CursorUtils;
import com.obtatec.data.db.Table;
import com.obtatec.data.db.TableSchema;
import com.obtatec.data.db.ColumnType;
import com.obtatec.data.db.condition.Condition;
import com.obtatec.data.db.condition.Conjunction;
import com.obtatec.data.db.condition.Operator;
import com.obtatec.cloud.gpe.core.platform.session.ConnectInfo;
import com.obtatec.cloud.gpe.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * GPUS IP
 */
public class GpusIpDao {

    private static final String TAG = GpusIpDao.class.getSimpleName();

    private Table table;

    public GpusIpDao(Database database) {
        this.table = database.openTable(buildSchema());
    }

    private TableSchema buildSchema() {
        TableBuilder tableBuilder = new TableBuilder();
        tableBuilder.setName("gpus_ips");

        ColumnBuilder columnBuilder = new ColumnBuilder();
        columnBuilder.setName("ip").setType(ColumnType.STRING);
        tableBuilder.addColumn(columnBuilder.build());

        columnBuilder.setName("port").setType(ColumnType.INTEGER).setNotNull(true).setDefaultValue("0");
        tableBuilder.addColumn(columnBuilder.build());

        columnBuilder.setName("protocol_ability").setType(ColumnType.INTEGER).setNotNull(true).setDefaultValue("0");
        tableBuilder.addColumn(columnBuilder.build());

        columnBuilder.setName("timestamp").setType(ColumnType.INTEGER).setNotNull(true).setDefaultValue("0").setIndexName("ip_timestamp");
        tableBuilder.addColumn(columnBuilder.build());

        // The key spans ip and port, so the same IP on two ports is stored as two rows.
        tableBuilder.setPrimaryKey("ip", "port");
        tableBuilder.addIndex("timestamp");
        return tableBuilder.build();
    }

    /**
     * Delete expired GPUS IP
     *
     * @param timestamp end time
     * @return deleted count
     */
    public int deleteExpired(long timestamp) {
        // The cut-off goes into the condition as a string, and the same string is logged as the
        // argument.
        String timestampStr = String.valueOf(timestamp);
        Logger.traceArgs(timestampStr);

        // LESSER_THAN keeps rows equal to the cut-off; with a cut-off of 1000, a row stamped 999
        // is deleted and one stamped 1000 stays.
        Condition condition = Condition.create(Operator.LESSER_THAN, "timestamp", timestampStr);
        int delCount = table.delete(condition);

        Logger.info(TAG, "Delete gpus ip count: " + delCount);
        Logger.traceTime(timestamp);
        return delCount;
    }

    /**
     * Insert the GPUS IP
     *
     * @param connInfo the IP information
     */
    public long insert(ConnectInfo connInfo) {
        Logger.traceArgs(connInfo + "");

        ContentValues values = new ContentValues();
        values.put("ip", connInfo.getIp());
        values.put("port", connInfo.getPort());
        values.put("protocol_ability", connInfo.getProtocolAbility());
        values.put("timestamp", connInfo.getTimestamp());

        return table.insert(values);
    }

    /**
     * Query all of GPUS IP
     *
     * @return GPUS IP list
     */
    public List<ConnectInfo> queryAll() {
        Logger.trace();

        Cursor cursor = null;
        List<ConnectInfo> connInfos;
        try {
            cursor = table.queryAll();
            int count = cursor.getCount();
            // An empty table yields the immutable empty list.
            if (count == 0) {
                return Collections.emptyList();
            }
            connInfos = new ArrayList<ConnectInfo>(count);
            int ipColumnIdx = cursor.getColumnIndexOrThrow("ip");
            int portColumnIdx = cursor.getColumnIndexOrThrow("port");
            int protoColumnIdx = cursor.getColumnIndexOrThrow("protocol_ability");
            int timestampColumnIdx = cursor.getColumnIndexOrThrow("timestamp");

            // count is above zero, so moveToFirst lands on a row and each row is read once.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String ip = cursor.getString(ipColumnIdx);
                int port = cursor.getInt(portColumnIdx);
                int protocolAbility = cursor.getInt(protoColumnIdx);
                long timestamp = cursor.getLong(timestampColumnIdx);
                // Each row becomes a ConnectInfo built from all four stored columns.
                connInfos.add(new ConnectInfo(ip, port, protocolAbility, timestamp));

                cursor.moveToNext();
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return connInfos;
    }

    /**
     * Update GPUS IP
     *
     * @param connInfo IP information
     * @return count of updated
     */
    public int update(ConnectInfo connInfo) {
        Logger.traceArgs(connInfo + "");

        ContentValues values = new ContentValues();
        // Only the timestamp is written; protocol ability keeps its stored value even if connInfo
        // carries a new one.
        values.put("timestamp", connInfo.getTimestamp());

        Condition ipCondition = Condition.create(Operator.EQUALS, "ip", connInfo.getIp());
        // The port is matched in string form, and AND joins both tests so only the exact IP and
        // port pair is updated; 0 is returned when that pair is absent.
        Condition portCondition = Condition.create(Operator.EQUALS, "port", String.valueOf(connInfo.getPort()));
        Condition condition = Condition.combine(Conjunction.AND, ipCondition, portCondition);

        return table.update(values, condition);
    }

}
