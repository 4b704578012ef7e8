/*
 * Stores dialog content (title, text, icon address with its timestamp, and a prompt index) in the
 * "dialog_info" table, grouped by an action ID. Rows get an auto-incrementing integer key, so any
 * number of rows can share one action ID. insert adds a row without supplying the key,
 * queryByActionId rebuilds DialogInfo objects for one action ID, and deleteByActionId removes
 * every row for it. Each method uses the single table handle opened in the constructor.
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
import com.obtatec.data.db.condition.Operator;
import com.obtatec.cloud.gpe.core.data.model.DialogInfo;
import com.obtatec.cloud.gpe.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 悬浮框信息数据访问层。
 */
public class DialogInfoDao {

    private Table table;

    public DialogInfoDao(Database database) {
        table = database.openTable(buildSchema());
    }

    private TableSchema buildSchema() {
        TableBuilder tableBuilder = new TableBuilder();
        tableBuilder.setName("dialog_info");

        ColumnBuilder columnBuilder = new ColumnBuilder();
        // The auto-increment id is the primary key, leaving action_id free to repeat across rows.
        columnBuilder.setName("id").setType(ColumnType.INTEGER).setAutoIncrement(true);
        tableBuilder.addColumn(columnBuilder.build());

        // action_id is indexed because both the query and the delete filter on it.
        columnBuilder.setName("action_id").setType(ColumnType.STRING).setIndexName("dialog_action_id");
        tableBuilder.addColumn(columnBuilder.build());

        columnBuilder.setName("prompt_index").setType(ColumnType.INTEGER).setNotNull(true).setDefaultValue("0");
        tableBuilder.addColumn(columnBuilder.build());

        columnBuilder.setName("icon_url").setType(ColumnType.STRING);
        tableBuilder.addColumn(columnBuilder.build());

        // prompt_index and icon_timestamp cannot be null and fall back to 0 when a row is written
        // without them.
        columnBuilder.setName("icon_timestamp").setType(ColumnType.INTEGER).setNotNull(true).setDefaultValue("0");
        tableBuilder.addColumn(columnBuilder.build());

        columnBuilder.setName("title").setType(ColumnType.STRING);
        tableBuilder.addColumn(columnBuilder.build());

        columnBuilder.setName("content").setType(ColumnType.STRING);
        tableBuilder.addColumn(columnBuilder.build());

        tableBuilder.setPrimaryKey(new String[]{"id"});
        tableBuilder.addIndex("action_id");
        return tableBuilder.build();
    }

    /**
     * 根据该应用的操作编号在表中删除数据。
     *
     * @param actionId 目标操作编号。
     * @return 被删除的记录条数。
     */
    public int deleteByActionId(String actionId) {
        Logger.traceArgs(actionId);

        Condition condition = Condition.create(Operator.EQUALS, "action_id", actionId);
        // Removes all rows for the action ID at once and returns how many went, 0 if none matched.
        return table.delete(condition);
    }

    /**
     * 插入应用悬浮窗口数据。
     *
     * @param dialogInfo 应用悬浮窗口数据。
     */
    public long insert(DialogInfo dialogInfo) {
        // No id value is put, leaving the key to the auto-increment column; inserting the same
        // object twice therefore stores two rows.
        ContentValues values = new ContentValues();
        values.put("action_id", dialogInfo.getActionId());
        values.put("prompt_index", dialogInfo.getPromptIndex());
        values.put("icon_url", dialogInfo.getIconUrl());
        values.put("icon_timestamp", dialogInfo.getIconTimestamp());
        values.put("title", dialogInfo.getTitle());
        values.put("content", dialogInfo.getContent());

        return table.insert(values);
    }

    /**
     * 根据给出的操作编号查询对应的悬浮窗口数据。
     *
     * @param actionId 给出的操作编号。
     * @return 如果查寻不到满足条件的数据，返回一个空List；否则返回List&lt;DialogInfo&gt;。
     */
    public List<DialogInfo> queryByActionId(String actionId) {
        Cursor cursor = null;
        List<DialogInfo> dialogInfos;
        try {
            Condition condition = Condition.create(Operator.EQUALS, "action_id", actionId);
            cursor = table.query(condition);
            int count = cursor.getCount();
            // No match yields the immutable empty list rather than a new ArrayList.
            if (count == 0) {
                return Collections.emptyList();
            }
            dialogInfos = new ArrayList<DialogInfo>(count);
            // The id and action_id columns are not read; the action ID comes from the argument
            // since every row matched it.
            int promptIndexColumnIndex = cursor.getColumnIndexOrThrow("prompt_index");
            int iconUrlColumnIndex = cursor.getColumnIndexOrThrow("icon_url");
            int iconTsColumnIndex = cursor.getColumnIndexOrThrow("icon_timestamp");
            int titleColumnIndex = cursor.getColumnIndexOrThrow("title");
            int contentColumnIndex = cursor.getColumnIndexOrThrow("content");
            // count is positive, so moveToFirst lands on a row and the loop reads each row once.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int promptIndex = cursor.getInt(promptIndexColumnIndex);
                String title = cursor.getString(titleColumnIndex);
                String content = cursor.getString(contentColumnIndex);
                String iconUrl = cursor.getString(iconUrlColumnIndex);
                // The icon timestamp is read as a long, while the prompt index stays an int.
                long iconTimestamp = cursor.getLong(iconTsColumnIndex);

                DialogInfo dialogInfo = new DialogInfo();
                dialogInfo.setActionId(actionId);
                dialogInfo.setTitle(title);
                dialogInfo.setContent(content);
                dialogInfo.setPromptIndex(promptIndex);
                dialogInfo.setIconUrl(iconUrl);
                dialogInfo.setIconTimestamp(iconTimestamp);
                dialogInfos.add(dialogInfo);

                cursor.moveToNext();
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return dialogInfos;
    }
}
