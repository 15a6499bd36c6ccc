/*
 * Base for tables kept in one SQLHelper database. Subclasses supply a create statement and column
 * objects, then use these helpers to create the table once, query, insert and update. Filters and
 * order come from a Tail: its text is appended to the select, and its arguments are bound in the
 * same order. Rows are written from Key name and value pairs through ContentValues.
 */
package net.telterio.komhamada.general.SQL;

import android.content.ContentValues;
import android.database.Cursor;

import net.telterio.komhamada.MainActivity;
import net.telterio.komhamada.general.SQL.DBMS.SQLHelper;
import net.telterio.komhamada.general.SQL.JColumn.JColumn;
import net.telterio.komhamada.general.SQL.JColumn.Key;
import net.telterio.komhamada.general.SQL.SqlTail.Tail;

import org.json.JSONObject;

public abstract class DTable {
    public final SQLHelper Helper;
    public final String TableName;

    public DTable(SQLHelper helper, String tableName) {
        this.Helper = helper;
        this.TableName = tableName;
    }

    public abstract String GetCreateTableStatement(SQLHelper helper);

    // the statements have no "if not exists": run only for a table that is not there yet
    public void CreateTable() {
        // Looks the name up in sqlite_master. The cursor is closed before the create statement
        // runs.
        Cursor c = Helper.getReadableDatabase().rawQuery(
                "select name from sqlite_master where type = 'table' and name = ?", new String[]{TableName});
        boolean exists = c.getCount() > 0;
        c.close();
        if (!exists)
            Helper.getWritableDatabase().execSQL(GetCreateTableStatement(Helper));
    }

    public Cursor SelectAllData(Tail tail) {
        // The tail's text supplies " where ... order by ...", giving for example "select * from
        // news where type = ? order by modified desc" with one argument. The caller must close the
        // returned cursor.
        return Helper.getReadableDatabase().rawQuery("select * from " + TableName + tail, tail.args());
    }

    public Cursor SelectDISTINCT(JColumn column, Tail tail) {
        return Helper.getReadableDatabase().rawQuery("select distinct " + column.Name + " from " + TableName + tail, tail.args());
    }

    /**
     * Counts matching rows through a full select and closes the cursor itself.
     */
    public boolean selectExists(Tail tail) {
        Cursor c = SelectAllData(tail);
        boolean exists = c.getCount() > 0;
        c.close();
        return exists;
    }

    public void AddRow(Key... keys) {
        Helper.getWritableDatabase().insert(TableName, null, values(keys));
    }

    /**
     * Only the columns in keys are changed. With a Tail of no keys the where clause is null, and
     * SQLiteDatabase then updates every row.
     */
    public void UpdateRow(Tail tail, Key... keys) {
        Helper.getWritableDatabase().update(TableName, values(keys), tail.where(), tail.args());
    }

    /**
     * Keys come out in the order of the columns given, and a JSON field that is missing or null
     * gives a null value.
     */
    public Key[] jsonToKeyPairs(JSONObject item, JColumn... columns) {
        Key[] keys = new Key[columns.length];
        for (int i = 0; i < columns.length; i++) keys[i] = columns[i].GetKey(item);
        return keys;
    }

    public MainActivity getActivity() {
        return Helper.mainActivity;
    }

    /**
     * A null Value is stored as SQL NULL.
     */
    static ContentValues values(Key[] keys) {
        ContentValues values = new ContentValues();
        for (Key key : keys) values.put(key.Name, key.Value);
        return values;
    }
}
