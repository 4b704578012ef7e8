/*
 * Persists operation records in a table named operation, one row per action id, with an index on
 * state. insert writes every column of an OperationData, update rewrites only the progress fields,
 * and delete removes by action id. Reads go through queryOperations, which turns each cursor row
 * back into an OperationData. findById expects at most one row, and findByStates filters by a set
 * of states with a row limit.
 */
package com.obtatec.cloud.gpe.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.obtatec.data.db.ColumnBuilder;
import com.obtatec.data.db.ColumnType;
import com.obtatec.data.db.CursorUtils;
import com.obtatec.data.db.Database;
import com.obtatec.data.db.Table;
import com.obtatec.data.db.TableBuilder;
import com.obtatec.data.db.TableSchema;
import com.obtatec.data.db.condition.Condition;
import com.obtatec.data.db.condition.Conjunction;
import com.obtatec.data.db.condition.Limit;
import com.obtatec.data.db.condition.Operator;
import com.obtatec.cloud.gpe.core.platform.model.OperationData;
import com.obtatec.cloud.gpe.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OperationDao {

    private static final String TAG = OperationDao.class.getSimpleName();
    private Table table;

    public OperationDao(Database db) {
        TableSchema schema = buildSchema();
        table = db.openTable(schema);
    }

    private TableSchema buildSchema() {
        TableBuilder builder = new TableBuilder();
        builder.setName("operation");
        ColumnBuilder cb = new ColumnBuilder();

        // column: action_id
        cb.setName("action_id").setType(ColumnType.STRING);
        builder.addColumn(cb.build());
        // column: packagename
        cb.setName("packagename").setType(ColumnType.STRING);
        builder.addColumn(cb.build());
        // column: action_type
        cb.setName("action_type").setType(ColumnType.INTEGER).setNotNull(true).setDefaultValue("0");
        builder.addColumn(cb.build());
        // column: rid
        cb.setName("rid").setType(ColumnType.STRING);
        builder.addColumn(cb.build());
        // column: respond
        cb.setName("respond").setType(ColumnType.INTEGER).setNotNull(true).setDefaultValue("0");
        builder.addColumn(cb.build());
        // column: prompt
        cb.setName("prompt").setType(ColumnType.INTEGER).setNotNull(true).setDefaultValue("0");
        builder.addColumn(cb.build());
        // column: state
        cb.setName("state").setType(ColumnType.INTEGER).setNotNull(true).setDefaultValue("0").setIndexName("operation_state");
        builder.addColumn(cb.build());
        // column: step
        cb.setName("step").setType(ColumnType.INTEGER).setNotNull(true).setDefaultValue("0");
        builder.addColumn(cb.build());
        // column: error_code
        cb.setName("error_code").setType(ColumnType.INTEGER);
        builder.addColumn(cb.build());
        // column: error_msg
        cb.setName("error_msg").setType(ColumnType.STRING);
        builder.addColumn(cb.build());
        // column: need_notify
        cb.setName("need_notify").setType(ColumnType.INTEGER);
        builder.addColumn(cb.build());
        // column: data1
        cb.setName("data1").setType(ColumnType.STRING);
        builder.addColumn(cb.build());
        // column: data2
        cb.setName("data2").setType(ColumnType.STRING);
        builder.addColumn(cb.build());
        // column: data3
        cb.setName("data3").setType(ColumnType.STRING);
        builder.addColumn(cb.build());

        // action_id is the primary key, so inserting the same action twice conflicts and findById
        // sees at most one row.
        builder.setPrimaryKey(new String[]{"action_id"});
        builder.setOrderBy("state");

        return builder.build();
    }

    public long insert(OperationData data) {
        Logger.traceArgs(data + "");

        ContentValues values = new ContentValues();
        values.put("action_id", data.getActionId());
        values.put("packagename", data.getPackageName());
        values.put("action_type", data.getActionType());
        values.put("rid", data.getRid());
        values.put("prompt", data.getPrompt());
        values.put("need_notify", data.isNeedNotify() ? 1 : 0);
        // The three extras are copied by key from the operation's data map into columns of the
        // same names.
        values.put("data1", data.getData("data1"));
        values.put("data2", data.getData("data2"));
        values.put("data3", data.getData("data3"));

        // These five progress columns are the only ones update writes later; the rest keep their
        // inserted values.
        values.put("respond", data.getRespond());
        values.put("state", data.getState());
        values.put("step", data.getStep());
        values.put("error_code", data.getErrorCode());
        values.put("error_msg", data.getErrorMsg());

        return table.insert(values);
    }

    public OperationData findById(String actionId) {
        Logger.traceArgs(actionId);
        Condition selection = Condition.create(Operator.EQUALS, "action_id", actionId);
        List<OperationData> datas = queryOperations(selection, null);
        // Returns the first row, or null when none matches.
        return datas == null || datas.isEmpty() ? null : datas.get(0);
    }

    /**
     * Maps every matching row to an OperationData, or returns the immutable Collections.emptyList
     * when nothing matches, so callers must not add to the result.
     */
    private List<OperationData> queryOperations(Condition selection, Limit limit) {
        Logger.trace();
        Cursor cursor = null;
        try {
            cursor = table.query(null, selection, null, null, null, limit);
            int size = cursor.getCount();
            if (size == 0) {
                return Collections.emptyList();
            }
            List<OperationData> result = new ArrayList<OperationData>(size);
            // Column indexes are looked up once, outside the loop; getColumnIndexOrThrow throws
            // IllegalArgumentException if a column is missing.
            int id_index = cursor.getColumnIndexOrThrow("action_id");
            int pkg_index = cursor.getColumnIndexOrThrow("packagename");
            int type_index = cursor.getColumnIndexOrThrow("action_type");
            int rid_index = cursor.getColumnIndexOrThrow("rid");
            int respond_index = cursor.getColumnIndexOrThrow("respond");
            int prompt_index = cursor.getColumnIndexOrThrow("prompt");
            int state_index = cursor.getColumnIndexOrThrow("state");
            int step_index = cursor.getColumnIndexOrThrow("step");
            int errcode_index = cursor.getColumnIndexOrThrow("error_code");
            int errmsg_index = cursor.getColumnIndexOrThrow("error_msg");
            int notify_index = cursor.getColumnIndexOrThrow("need_notify");
            int data1_index = cursor.getColumnIndexOrThrow("data1");
            int data2_index = cursor.getColumnIndexOrThrow("data2");
            int data3_index = cursor.getColumnIndexOrThrow("data3");

            // moveToFirst followed by isAfterLast walks every row; without the moveToNext at the
            // end of the body, the loop would never end.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                OperationData bean = new OperationData();
                bean.setActionId(cursor.getString(id_index));
                bean.setPackageName(cursor.getString(pkg_index));
                bean.setActionType(cursor.getInt(type_index));
                bean.setRid(cursor.getString(rid_index));
                // respond and prompt are read as long, while the other integer columns are read as
                // int.
                bean.setRespond(cursor.getLong(respond_index));
                bean.setPrompt(cursor.getLong(prompt_index));
                bean.setState(cursor.getInt(state_index));
                bean.setStep(cursor.getInt(step_index));
                bean.setErrorCode(cursor.getInt(errcode_index));
                bean.setErrorMsg(cursor.getString(errmsg_index));
                // Reverses insert's 1/0 encoding: any non-zero value is true.
                bean.setNeedNotify(cursor.getInt(notify_index) != 0);
                bean.putData("data1", cursor.getString(data1_index));
                bean.putData("data2", cursor.getString(data2_index));
                bean.putData("data3", cursor.getString(data3_index));

                Logger.debug(TAG, "bean: " + bean);
                result.add(bean);
                cursor.moveToNext();
            }

            return result;
        } finally {
            // The cursor is closed on every path, including the early empty return and exceptions.
            CursorUtils.closeQuietly(cursor);
        }
    }

    /**
     * Builds one EQUALS condition per state and joins them with OR; states {1, 3} with limit 10
     * give state = 1 OR state = 3, with at most 10 rows. Null or empty states leave the where
     * clause null, so no state filter applies and only the limit bounds the result.
     */
    public List<OperationData> findByStates(int[] states, int limit) {
        Logger.trace();
        Condition where = null;
        if (states != null && states.length != 0) {
            int length = states.length;
            Condition[] ors = new Condition[length];
            for (int i = 0; i < length; ++i) {
                // State numbers are passed to the condition as strings.
                String value = String.valueOf(states[i]);
                ors[i] = Condition.create(Operator.EQUALS, "state", value);
            }
            where = Condition.combine(Conjunction.OR, ors);
        }

        return queryOperations(where, new Limit(limit));
    }

    /**
     * Only the action id is used; the method returns the row count the table reports removed.
     */
    public int delete(OperationData data) {
        Logger.traceArgs(data + "");
        String value = data.getActionId();
        Condition where = Condition.create(Operator.EQUALS, "action_id", value);
        return table.delete(where);
    }

    /**
     * Writes only respond, state, step, error_code and error_msg to the row with this action id.
     * Package, rid, prompt, need_notify and data columns keep their inserted values. The returned
     * count is the number of rows the table updated.
     */
    public int update(OperationData data) {
        Logger.traceArgs(data + "");

        ContentValues values = new ContentValues();
        values.put("respond", data.getRespond());
        values.put("state", data.getState());
        values.put("step", data.getStep());
        values.put("error_code", data.getErrorCode());
        values.put("error_msg", data.getErrorMsg());

        String value = data.getActionId();
        Condition where = Condition.create(Operator.EQUALS, "action_id", value);
        return table.update(values, where);
    }
}
